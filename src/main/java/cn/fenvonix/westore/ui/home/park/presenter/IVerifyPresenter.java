/*
 * Contract for a presenter that requests a verification code for a phone number, gets network
 * results through ResultCallback and reports them to a bound view.
 */
package cn.fenvonix.westore.ui.home.park.presenter;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.ui.base.LifecycleView;
import cn.fenvonix.westore.ui.home.park.view.IFindNumView;

public interface IVerifyPresenter extends ResultCallback, LifecycleView {

    void sendRequest(String phone);

    void setView(IFindNumView view);
}
