/*
 * Links a presenter that loads LoveGoods entities and an order price to a view. The view is told
 * when there are no goods, receives the goods list, and receives a recalculated order detail
 * together with a discount value.
 */
package cn.fenvonix.westore.ui.mine.distribution.view;

import cn.fenvonix.westore.base.mvp.BasePresenter;
import cn.fenvonix.westore.models.entity.LoveGoodsEntity;
import cn.fenvonix.westore.models.entity.order.OrderDetailEntity;

public interface GoodsContract {
    interface GoodsView {

        void onGoodsEmpty();

        void onLoveGoodsLoaded(LoveGoodsEntity result);

        void onOrderPriceUpdated(OrderDetailEntity result, double discount);

        void showMessage(String message);

    }

    interface GoodsPresenter extends BasePresenter {

        void loadLoveGoods();

        void loadOrderPrice();

    }
}
