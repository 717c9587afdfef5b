package cn.fenvonix.westore.base.callback;

import cn.fenvonix.westore.base.presenter.EntityPresenter;

/**
 * The request callback under the name these callers use; see {@link RequestCallback}.
 */
public interface RequestListener<T extends EntityPresenter, E> extends RequestCallback<T, E> {
}
