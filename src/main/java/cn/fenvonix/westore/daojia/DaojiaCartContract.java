package cn.fenvonix.westore.daojia;

import cn.fenvonix.westore.base.mvp.BasePresenter;
import cn.fenvonix.westore.base.view.ItemDisplay;

/**
 * DaojiaCartContract 定义Daojia Fragment与外卖Presenter的接口。
 */

public interface DaojiaCartContract {
    interface Presenter extends BasePresenter {

    }

    /**
     * The cart panel: it displays a Cart2 (show takes the cart) and the store's tips line.
     */
    interface View extends ItemDisplay {
        void showTips(String tips);
    }
}
