/*
 * Describes the order submission screen. The presenter receives a user session, then loads
 * addresses, integral, order summary, postage and promotion, saves or updates an address, picks a
 * shipping method and submits a normal or split order. The view receives each loaded entity, step
 * changes, the start, success and failure of a submit, whether submitting is enabled, and toast
 * messages.
 */
package cn.fenvonix.westore.ui.mine.distribution.view;

import cn.fenvonix.westore.base.mvp.BasePresenter;
import cn.fenvonix.westore.models.entity.credit.MyIntegral;
import cn.fenvonix.westore.models.entity.mine.ListConsigneeAddressEntity;
import cn.fenvonix.westore.models.entity.mine.StoragePromotionEntity;
import cn.fenvonix.westore.models.entity.order.GetAddressListEntity;
import cn.fenvonix.westore.models.entity.order.GetPostageEntity;
import cn.fenvonix.westore.models.entity.order.OrderSubmitEntity;
import cn.fenvonix.westore.models.entity.order.SplitOrderEntity;
import cn.fenvonix.westore.ui.base.UserSession;

public interface OrderSubmitContract {
    interface OrderSubmitPresenter extends BasePresenter {
        void setUserSession(UserSession tokenInfo);

        void loadAddressList();

        void loadIntegral();

        void loadOrderSummary();

        void loadPostage();

        void loadPromotion();

        void saveAddress(GetAddressListEntity.AddressSaveEntity savealert);

        void selectShippingMethod(String value);

        /**
         * Many parameters share the type String, so callers must pass them in the declared order:
         * type, the two type0 fields, the two type1 fields, then requestParams. supplierId,
         * type0_func, success and needPay follow.
         */
        void submitOrder(String type, String type0_name, String type0_address, String type1_name, String type1_address, String requestParams,
                         int supplierId, String type0_func, boolean success, double needPay);

        void submitSplitOrder(SplitOrderEntity.SplitOrder batchOrder, String order_id, String purchaserId, String requestParams);

        void updateConsigneeAddress(ListConsigneeAddressEntity.ConsigneeAddressItem addressItem);
    }

    /**
     * Unlike the presenter, this view interface extends no base type.
     */
    interface OrderSubmitView  {
        void onAddressSaved(GetAddressListEntity.AddressSaveEntity result);

        void onConsigneeAddressLoaded(ListConsigneeAddressEntity.ConsigneeAddressItem result);

        void onIntegralLoaded(MyIntegral result);

        void onOrderSubmitted(OrderSubmitEntity result);

        void onPostageLoaded(GetPostageEntity result);

        void onPromotionLoaded(StoragePromotionEntity result);

        void onSplitOrderLoaded(SplitOrderEntity result);

        void onStepChanged(int state);

        void onSubmitFailed();

        void onSubmitStarted();

        void onSubmitSucceeded();

        void setSubmitEnabled(boolean result);

        void showToast(String message);
    }
}
