/*
 * Contract for a presenter that uploads a bitmap and reports the result to a bound find-number
 * view.
 */
package cn.fenvonix.westore.ui.home.park.presenter;

import android.graphics.Bitmap;

import cn.fenvonix.westore.ui.base.LifecycleView;
import cn.fenvonix.westore.ui.home.park.view.IFindNumView;

public interface IUploadImagePresenter extends LifecycleView {
    void sendRequest(Bitmap bitmap);

    void setView(IFindNumView view);
}
