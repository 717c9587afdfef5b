package cn.fenvonix.westore.ui.home.park.presenter;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.ui.base.LifecycleView;
import cn.fenvonix.westore.ui.home.park.view.IBindNumView;

/**
 * Loads the plate configuration (province prefixes and their codes) and turns a plate as typed
 * into the car code the server takes.
 */
public interface ICarCfgPresenter extends ResultCallback, LifecycleView {
    void sendRequest();

    /** Returns "" when the plate's province is not in the loaded configuration. */
    String toCarCode(String plate);

    void setView(IBindNumView view);
}
