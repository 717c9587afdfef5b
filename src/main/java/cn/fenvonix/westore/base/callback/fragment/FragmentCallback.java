package cn.fenvonix.westore.base.callback.fragment;

import cn.fenvonix.westore.base.callback.view.ResponseViewCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.base.view.ItemDisplay;

/**
 * Shows a request's answer in a fragment that displays items; see {@link ResponseViewCallback}.
 */
public class FragmentCallback<T extends EntityPresenter, E> extends ResponseViewCallback<T, E> {

    public FragmentCallback(ItemDisplay<E> view) {
        super(view);
    }
}
