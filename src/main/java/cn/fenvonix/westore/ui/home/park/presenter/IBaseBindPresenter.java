package cn.fenvonix.westore.ui.home.park.presenter;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.ui.base.LifecycleView;
import cn.fenvonix.westore.ui.home.park.view.IBindNumView;

/**
 * Binds a plate (one argument: the new car code) or rebinds one (two arguments: the old car code,
 * then the new one). The result goes to the view's doSuccess or doFail.
 */
public interface IBaseBindPresenter extends ResultCallback, LifecycleView {
    void sendRequest(String carCode);

    void sendRequest(String carNumber, String carCode);

    void setView(IBindNumView view);
}
