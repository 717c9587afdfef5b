package cn.fenvonix.westore.daojia;

import cn.fenvonix.westore.base.mvp.BasePresenter;
import cn.fenvonix.westore.base.view.ItemDisplay;
import cn.fenvonix.westore.daojia.cart.data.Cart2;

/**
 * DaojiaCartContract 定义Daojia Fragment与外卖Presenter的接口。
 */

public interface DaojiaCartContract {
    interface DaojiaCartView extends BasePresenter {

    }

    /**
     * The presenter displays a Cart2 and is bound to one merchant through setMerchantCode.
     */
    interface DaojiaCartPresenter extends ItemDisplay<Cart2> {
        void setMerchantCode(String merchantCode);
    }
}
