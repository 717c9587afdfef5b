/*
 * Defines how a store row view and its presenter talk. The presenter takes button clicks through
 * ClickListener and answers by calling the view's Router navigation methods. View2 also gets
 * page-state calls from PageView.
 */
package cn.fenvonix.westore.ui.home.goods.fragment.item.store;

import cn.fenvonix.westore.base.presenter.BasePresenter;
import cn.fenvonix.westore.base.view.PageView;
import cn.fenvonix.westore.models.entity.goods.Merchant;

import java.util.ArrayList;

public interface StoreContract {

    /**
     * The view side must be given its presenter through setPresenter before clicks can reach it.
     */
    interface View2 extends PageView<Merchant>, Router {
        void setPresenter(Presenter presenter);
    }

    interface Router {
        void openCategories(String merchantId, ArrayList<Merchant.ShopCategory> data);

        void openStore(String name, String id);

        void contactSeller(String phoneNumber);
    }

    interface Presenter extends BasePresenter, ClickListener {

    }

    interface ClickListener {
        void onCategoriesClick();

        void onStoreClick();

        void onContactClick();
    }
}
