package cn.fenvonix.westore.ui.home.park.presenter;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.ui.base.LifecycleView;
import cn.fenvonix.westore.ui.home.park.view.IBindListView;

/**
 * Unbinds one plate; the list view drops the selected row on success.
 */
public interface IDelBindPresenter extends ResultCallback, LifecycleView {
    void sendRequest(String carNumber);

    void setView(IBindListView view);
}
