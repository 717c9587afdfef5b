package cn.fenvonix.westore.base.callback.list;

import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.base.view.StatefulView;

/**
 * The list callback under the name these callers use; see base.callback.view.ListCallback.
 */
public class ListCallback<T extends EntityPresenter, E> extends cn.fenvonix.westore.base.callback.view.ListCallback<T, E> {

    public ListCallback(StatefulView<E> view, boolean resetUI, boolean clearList, boolean displayErrorView) {
        super(view, resetUI, clearList, displayErrorView);
    }
}
