/*
 * Pairs the store list view, which combines error display, loading indicator and stateful Store
 * list callbacks, with a presenter type that adds nothing to PresenterContract.
 */
package cn.fenvonix.westore.ui.home.store.list;

import cn.fenvonix.westore.base.presenter.PresenterContract;
import cn.fenvonix.westore.base.view.StatefulView;
import cn.fenvonix.westore.base.view.state.ErrorDisplay;
import cn.fenvonix.westore.base.view.state.LoadingView;
import cn.fenvonix.westore.ui.home.store.details.Store;

public interface StoreListContract {
    interface View2 extends ErrorDisplay, LoadingView, StatefulView<Store> {
    }

    interface Presenter extends PresenterContract {
    }
}
