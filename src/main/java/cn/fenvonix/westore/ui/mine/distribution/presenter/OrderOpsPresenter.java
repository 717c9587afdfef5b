/*
 * Runs the operations of one order's detail screen: loading its detail, confirming receipt,
 * deleting, paying, setting a delivery time and cancelling. Each operation first needs
 * setTokenInfo to have supplied a session whose restoreSession succeeds; otherwise it shows a
 * login-expired message and returns. Requests send the session's user id and token with orderId,
 * plus order_type only when orderType is 4. Confirming receipt and cancelling reload the detail on
 * success. Cancelling also sets pendingItemUpdate, so the next successful detail load passes the
 * order to trackOrderState. The last successful detail is kept for getOrderDetail.
 */
package cn.fenvonix.westore.ui.mine.distribution.presenter;

import android.text.TextUtils;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.order.OrderDetailEntity;
import cn.fenvonix.westore.models.order.ConfirmReceiptRequest;
import cn.fenvonix.westore.models.order.DeliveryTimeRequest;
import cn.fenvonix.westore.models.order.OrderCancelRequest;
import cn.fenvonix.westore.models.order.OrderDeleteRequest;
import cn.fenvonix.westore.models.order.OrderDetailRequest;
import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.westore.ui.mine.distribution.view.OrderDetailContract;

import com.android.volley.VolleyError;

public class OrderOpsPresenter implements OrderDetailContract.OrderDetailPresenter {

    public UserSession mTokenInfo;

    public long orderId;
    /**
     * The constructor overwrites this. Only the value 4 changes any request, through
     * applyOrderType and its order_type parameter.
     */
    public int orderType = -1;

    public OrderDetailContract.OrderDetailView view;
    public OrderDetailEntity orderDetail;
    /**
     * Set by a successful cancel and cleared by the next detail response with an OK code. A failed
     * or non-OK reload leaves it set, so it carries over to a later successful load.
     */
    private boolean pendingItemUpdate;

    public OrderOpsPresenter(int orderType, long orderId, OrderDetailContract.OrderDetailView view) {
        this.orderId = orderId;
        this.view = view;
        this.orderType = orderType;
    }

    @Override
    public void loadOrderDetail() {
        // The null check runs first so restoreSession is never called on a missing session; the
        // same guard opens every other operation.
        if (mTokenInfo == null || !mTokenInfo.restoreSession()) {
            view.showMessage("用户登录失效");
            return;
        }

        // Either callback of the detail request hides the indicator again.
        view.showLoading();

        // 获取订单详情
        OrderDetailRequest detailRequest = new OrderDetailRequest(new ResponseCallback() {
            public void handleSuccess(OrderDetailRequest request, OrderDetailEntity result) {
                view.hideLoading();
                // Only an OK response replaces orderDetail, so a failed reload keeps the earlier
                // one. A non-OK response with an empty message only hides the loading indicator.
                if (result.getCode() == BaseEntity.SC_OK) {
                    orderDetail = result;
                    view.onOrderDetailLoaded(result);
                    if (pendingItemUpdate) {
                        pendingItemUpdate = false;
                        view.trackOrderState(result.getOrder());
                    }
                } else if (!TextUtils.isEmpty(result.getMessage())) {
                    view.showMessage(result.getMessage());
                }
            }

            public void handleError(OrderDetailRequest request, VolleyError error) {
                // A network failure only hides the indicator and leaves orderDetail and
                // pendingItemUpdate unchanged.
                view.hideLoading();
            }

            @Override
            public void onFailure(THBaseRequest request, VolleyError error) {
                handleError((OrderDetailRequest) request, error);
            }

            @Override
            public void onSuccess(THBaseRequest request, Object result) {
                handleSuccess((OrderDetailRequest) request, (OrderDetailEntity) result);
            }
        });

        applyOrderType(detailRequest);

        detailRequest.addParam("user_id", "" + mTokenInfo.getUserId());
        detailRequest.addParam("access_token", mTokenInfo.getAccessToken());
        // orderId is a long, turned into its decimal string by concatenation.
        detailRequest.addParam("order_id", "" + orderId);
        detailRequest.buildRequest();
    }

    @Override
    public void confirmReceipt() {
        if (mTokenInfo == null || !mTokenInfo.restoreSession()) {
            view.showMessage("用户登录失效");
            return;
        }

        view.showLoading();
        ConfirmReceiptRequest confirmRequest = new ConfirmReceiptRequest(new ResponseCallback() {
            public void handleSuccess(ConfirmReceiptRequest request, BaseEntity result) {
                if (result.getCode() != BaseEntity.SC_OK) {
                    // The loading indicator stays up on success. loadOrderDetail shows it again and
                    // its detail callback hides it.
                    handleEntity(result);
                } else {
                    loadOrderDetail();
                }
            }

            public void handleError(ConfirmReceiptRequest request, VolleyError error) {
                view.hideLoading();
            }

            @Override
            public void onFailure(THBaseRequest request, VolleyError error) {
                handleError((ConfirmReceiptRequest) request, error);
            }

            @Override
            public void onSuccess(THBaseRequest request, Object result) {
                handleSuccess((ConfirmReceiptRequest) request, (BaseEntity) result);
            }
        });

        applyOrderType(confirmRequest);

        confirmRequest.addParam("user_id", "" + mTokenInfo.getUserId());
        confirmRequest.addParam("access_token", mTokenInfo.getAccessToken());
        confirmRequest.addParam("order_id", "" + orderId);
        confirmRequest.buildRequest();
    }

    @Override
    public void deleteOrder() {
        if (mTokenInfo == null || !mTokenInfo.restoreSession()) {
            view.showMessage("用户登录失效");
            return;
        }

        view.showLoading();
        OrderDeleteRequest deleteRequest = new OrderDeleteRequest(new ResponseCallback() {
            // Success leaves the screen through goBack. A non-OK code goes through handleEntity,
            // which hides the indicator and shows any message.
            public void handleSuccess(OrderDeleteRequest request, BaseEntity result) {
                if (result.getCode() != BaseEntity.SC_OK) {
                    handleEntity(result);
                } else {
                    view.goBack();
                }
            }

            public void handleError(OrderDeleteRequest request, VolleyError error) {
                view.hideLoading();
            }

            @Override
            public void onFailure(THBaseRequest request, VolleyError error) {
                handleError((OrderDeleteRequest) request, error);
            }

            @Override
            public void onSuccess(THBaseRequest request, Object result) {
                handleSuccess((OrderDeleteRequest) request, (BaseEntity) result);
            }
        });

        applyOrderType(deleteRequest);

        deleteRequest.addParam("user_id", "" + mTokenInfo.getUserId());
        deleteRequest.addParam("access_token", mTokenInfo.getAccessToken());
        deleteRequest.addParam("order_id", "" + orderId);
        deleteRequest.buildRequest();
    }

    @Override
    public void payOrder() {
        if (mTokenInfo == null || !mTokenInfo.restoreSession()) {
            view.showMessage("用户登录失效");
            return;
        }

        // No request is built here; only the session is checked before handing over to
        // view.startPayment.
        view.startPayment();
    }

    @Override
    public OrderDetailEntity getOrderDetail() {
        // Null until a detail fetch by loadOrderDetail has returned code 200.
        return orderDetail;
    }

    @Override
    public void setTokenInfo(UserSession tokenInfo) {
        mTokenInfo = tokenInfo;
    }

    @Override
    public void setDeliveryTime(boolean isNow, String date, String startTime, String endTime, String storeCode) {
        if (mTokenInfo == null || !mTokenInfo.restoreSession()) {
            view.showMessage("用户登录失效");
            return;
        }

        DeliveryTimeRequest deliveryRequest = new DeliveryTimeRequest(new ResponseCallback() {
            public void handleSuccess(DeliveryTimeRequest request, BaseEntity result) {

                if (result.getCode() != BaseEntity.SC_OK) {
                    handleEntity(result);
                } else {
                    view.hideLoading();
                    view.onDeliveryTimeSet();
                }
            }

            public void handleError(DeliveryTimeRequest request, VolleyError error) {
                view.hideLoading();
            }

            @Override
            public void onFailure(THBaseRequest request, VolleyError error) {
                handleError((DeliveryTimeRequest) request, error);
            }

            @Override
            public void onSuccess(THBaseRequest request, Object result) {
                handleSuccess((DeliveryTimeRequest) request, (BaseEntity) result);
            }
        });

        // For an immediate delivery both times are parsed as integers and raised by one, so "9"
        // and "10" become "10" and "11". A non-numeric value throws NumberFormatException before
        // buildRequest is reached.
        if (isNow) {
            startTime = "" + (Integer.valueOf(startTime) + 1);
            endTime = "" + (Integer.valueOf(endTime) + 1);
        }
        // setDeliveryTime receives the times after that shift, so with isNow the request carries
        // the incremented values.
        deliveryRequest.setDeliveryTime(mTokenInfo.getUserId(), mTokenInfo.getAccessToken(), orderId, date, startTime, endTime);

        if (isNow) {
            // select_delivery_now mirrors isNow as "1" or "0".
            deliveryRequest.addParam("select_delivery_now", "1");
        } else {
            deliveryRequest.addParam("select_delivery_now", "0");
        }
        applyOrderType(deliveryRequest);

        deliveryRequest.getParams();

        // store_code is added last, after order_type, and buildRequest comes after every addParam
        // call.
        deliveryRequest.addParam("store_code", storeCode);
        deliveryRequest.buildRequest();
    }

    /**
     * Shared handler for non-OK results. It hides the loading indicator and shows the server
     * message only when the message is non-empty, so a blank message ends silently.
     */
    private void handleEntity(BaseEntity entity) {
        view.hideLoading();
        if (!TextUtils.isEmpty(entity.getMessage())) {
            view.showMessage(entity.getMessage());
        }
    }

    /**
     * Adds order_type only for type 4. For every other type, including the default -1, the request
     * carries no order_type.
     */
    public void applyOrderType(SecureModel orderRequest) {
        if (orderType == 4) {
            orderRequest.addParam("order_type", "4");
        }
    }

    @Override
    public void cancelOrder(int status, final int type) {
        if (mTokenInfo == null || !mTokenInfo.restoreSession()) {
            view.showMessage("用户登录失效");
            return;
        }

        view.showLoading();
        OrderCancelRequest cancelRequest = new OrderCancelRequest(new ResponseCallback() {
            public void handleSuccess(OrderCancelRequest request, BaseEntity result) {

                if (result.getCode() != BaseEntity.SC_OK) {
                    handleEntity(result);
                } else {
                    // 修改本地对应 item 的状态
                    pendingItemUpdate = true;
                    // As with confirmReceipt, the indicator stays up on success. loadOrderDetail
                    // shows it again, and its callback hides it and, with the flag set, calls
                    // trackOrderState.
                    loadOrderDetail();
                }
            }

            public void handleError(OrderCancelRequest request, VolleyError error) {
                view.hideLoading();
            }

            @Override
            public void onFailure(THBaseRequest request, VolleyError error) {
                handleError((OrderCancelRequest) request, error);
            }

            @Override
            public void onSuccess(THBaseRequest request, Object result) {
                handleSuccess((OrderCancelRequest) request, (BaseEntity) result);
            }
        }) {

            // Type 2 with status 7 goes to the status-change path on QUICKWORLD_BASE_URL. Type 2
            // with status 3, or type 1 with status 1, keeps both defaults.
            @Override
            public String getPath() {
                // Type 2 with status 1 or 7 goes to the status-change endpoint. Other
                // combinations use the request's own path. getBaseUrl must use the same condition
                // so that the path and the host match.
                if (type == 2 && (status == 1 || status == 7)) {
                    return "/quickworld/order/status/change";
                }
                return super.getPath();
            }

            @Override
            public String getBaseUrl() {
                if (type == 2 && (status == 1 || status == 7)) {
                    return ApiEndpoints.QUICKWORLD_BASE_URL;
                }
                return super.getBaseUrl();
            }
        };
        applyOrderType(cancelRequest);

        cancelRequest.addParam("user_id", "" + mTokenInfo.getUserId());
        cancelRequest.addParam("access_token", mTokenInfo.getAccessToken());
        cancelRequest.addParam("order_id", "" + orderId);
        cancelRequest.buildRequest();
    }
}
