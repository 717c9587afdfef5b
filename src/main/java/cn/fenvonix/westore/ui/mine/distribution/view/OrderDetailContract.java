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

        void loadOrderDetail();

        void confirmReceipt();

        void deleteOrder();

        OrderDetailEntity getOrderDetail();

        void payOrder();

        /**
         * Cancels the order. Type 2 with status 1 or 7 goes to the quickworld status-change
         * endpoint.
         */
        void cancelOrder(int status, int type);

        /**
         * Four consecutive Strings: date, startTime, endTime and storeCode. Their order must match
         * the implementation.
         */
        void setDeliveryTime(boolean isNow, String date, String startTime, String endTime, String storeCode);
    }

    interface OrderDetailView extends LoadStateView {
        void goBack();

        void startPayment();

        void onDeliveryTimeSet();

        void onOrderDetailLoaded(OrderDetailEntity result);

        void trackOrderState(OrderDetailItemEntity result);

        void showMessage(String message);
    }
}
