/*
 * sendRequest starts the load; replies arrive through the inherited ResultCallback methods, and
 * setView names the view they report to.
 */
package cn.fenvonix.westore.ui.home.park.presenter;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.ui.base.LifecycleView;
import cn.fenvonix.westore.ui.home.park.view.IBindListView;

/**
 * Loads the plates bound to the user.
 */
public interface IBindListPresenter extends ResultCallback, LifecycleView {
    void sendRequest();

    void setView(IBindListView view);
}
