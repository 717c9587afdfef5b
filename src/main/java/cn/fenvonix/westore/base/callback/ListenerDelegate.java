package cn.fenvonix.westore.base.callback;

import cn.fenvonix.westore.base.presenter.EntityPresenter;

/**
 * Passes a request's events on to the wrapped callback; see {@link BaseCallback}.
 */
public class ListenerDelegate<T extends EntityPresenter, E> extends BaseCallback<T, E> {

    public ListenerDelegate(RequestCallback<T, E> callback) {
        super(callback);
    }
}
