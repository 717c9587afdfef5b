package cn.fenvonix.westore.ui.mine.distribution.view;

import cn.fenvonix.westore.models.entity.element.OrderDetailItemEntity;
import cn.fenvonix.westore.models.entity.order.OrderDetailEntity;
import cn.fenvonix.westore.ui.base.LoadStateView;
import cn.fenvonix.westore.ui.base.UserSession;

public interface OrderDetailContract {
    /**
     * This presenter does not extend BasePresenter, so implementations are not required to provide
     * start().
     */
    interface OrderDetailPresenter {
        void setTokenInfo(UserSession tokenInfo);

        void cancelOrder();

        void confirmReceipt();

        void deleteOrder();

        OrderDetailEntity getOrderDetail();

        void loadOrderDetail();

        /**
         * Items are fetched by page number and page size given by the caller.
         */
        void loadOrderItems(int page, int pageSize);

        /**
         * Four consecutive Strings, with orderId placed between errorCallback and cancelCallback.
         * Their order must match the implementation.
         */
        void submitOrderAction(boolean refreshList, String successCallback, String errorCallback, String orderId, String cancelCallback);
    }

    interface OrderDetailView extends LoadStateView {
        void goBack();

        void onDetailLoaded();

        void onDetailLoading();

        void onOrderDetailLoaded(OrderDetailEntity result);

        void onOrderItemLoaded(OrderDetailItemEntity result);

        void showMessage(String message);
    }
}
