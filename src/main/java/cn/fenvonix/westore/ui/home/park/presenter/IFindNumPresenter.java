package cn.fenvonix.westore.ui.home.park.presenter;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.ui.base.LifecycleView;
import cn.fenvonix.westore.ui.home.park.view.IFindNumView;

/**
 * Claims a plate bound by someone else, with a photo of the licence, the phone and its SMS code.
 */
public interface IFindNumPresenter extends ResultCallback, LifecycleView {
    void sendRequest(String carCode, String photoUrl, String phone, String checkCode);

    void setView(IFindNumView view);
}
