/*
 * Drives an order screen through two contract calls: start, through loadLoveGoods, fetches an
 * order's detail and hands it to the view with the constructor's price, while loadOrderPrice
 * fetches a LoveGoodsEntity for the same order. isLoggedIn reads the credentials from preferences
 * and stores them in fields that both requests read. bindViews must run before start, since the
 * callbacks and the local shortcut call baseView and orderView. With localOnly set, no request is
 * built and the view gets an empty entity and a price of 0.
 */
package cn.fenvonix.westore.ui.mine.distribution.presenter;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.LoveGoodsModel;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.LoveGoodsEntity;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.order.OrderDetailEntity;
import cn.fenvonix.westore.models.order.OrderDetailRequest;
import cn.fenvonix.westore.ui.base.LoadStateView;
import cn.fenvonix.westore.ui.mine.distribution.view.GoodsContract;

import com.android.volley.VolleyError;

public class OrderDataPresenter implements GoodsContract.GoodsPresenter {

    /**
     * Set by bindViews and used in every callback and on the local path without a null check.
     */
    public GoodsContract.GoodsView orderView;
    public LoadStateView baseView;

    public long mUserId;
    public UserPreference mPrefShare = new UserPreference(null);
    public String mAccessToken;

    public String orderId;
    public boolean localOnly = false;
    public double price = 0.00d;
    public int orderType = 0;

    public OrderDataPresenter(String orderId, boolean local, double price, int orderType) {
        this.orderId = orderId;
        localOnly = local;
        this.price = price;
        this.orderType = orderType;
    }

    public boolean isLoggedIn() {
        // Both keys are read again on each call and stored in the fields; the default id of 0 or a
        // missing token makes the check fail.
        mUserId = mPrefShare.getLong("user_idv2", 0L);
        mAccessToken = mPrefShare.getString("access_tokenv2", null);
        return mUserId != 0 && mAccessToken != null;
    }

    @Override
    public void loadLoveGoods() {
        // 用户未登录时, 不加载数据
        if (!isLoggedIn()) {
            return;
        }

        // 获取订单详情
        if (localOnly) {
            // The local path skips the network and ignores the constructor price, passing 0d with
            // a newly constructed entity.
            orderView.onOrderPriceUpdated(new OrderDetailEntity(), 0d);
            return;
        }

        baseView.showLoading();
        OrderDetailRequest detailRequest = new OrderDetailRequest(new ResponseCallback() {
            public void handleSuccess(OrderDetailRequest request, OrderDetailEntity result) {
                baseView.hideLoading();
                // A non-OK code shows the server message and the error state. Only a success
                // forwards a price, and it is the constructor's value, not one read from the
                // result.
                if (result.getCode() != BaseEntity.SC_OK) {
                    orderView.showMessage(result.getMessage());
                    baseView.showError();
                } else {
                    orderView.onOrderPriceUpdated(result, price);
                }
            }

            public void handleError(OrderDetailRequest request, VolleyError error) {
                baseView.hideLoading();
                // Transport failures show the error state but no message.
                baseView.showError();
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
        detailRequest.addParam("user_id", "" + mUserId);
        detailRequest.addParam("access_token", mAccessToken);
        detailRequest.addParam("order_id", orderId);
        // Adds order_type only when orderType is 4, so other types send no order_type here, unlike
        // loadOrderPrice.
        applyOrderType(detailRequest);
        detailRequest.buildRequest();
    }

    @Override
    public void loadOrderPrice() {
        LoveGoodsModel loveGoodsModel = new LoveGoodsModel(new ResponseCallback() {
            public void handleSuccess(LoveGoodsModel request, LoveGoodsEntity result) {
                if (result.getCode() == BaseEntity.SC_OK) {
                    orderView.onLoveGoodsLoaded(result);
                }
            }

            public void handleError(LoveGoodsModel request, VolleyError error) {
            }

            @Override
            public void onFailure(THBaseRequest request, VolleyError error) {
                handleError((LoveGoodsModel) request, error);
            }

            @Override
            public void onSuccess(THBaseRequest request, Object result) {
                handleSuccess((LoveGoodsModel) request, (LoveGoodsEntity) result);
            }
        });
        loveGoodsModel.addParam("user_id", "" + mUserId);
        loveGoodsModel.addParam("access_token", mAccessToken);
        loveGoodsModel.addParam("order_id", orderId);
        // Always sends order_type: "4" for type 4 and "0" for every other type, so orderType 2 is
        // sent as "0".
        if (orderType == 4) {
            loveGoodsModel.addParam("order_type", "4");
        } else {
            loveGoodsModel.addParam("order_type", "0");
        }
        loveGoodsModel.buildRequest();
    }

    public void bindViews(LoadStateView stateView, GoodsContract.GoodsView loveGoodsView) {
        baseView = stateView;
        orderView = loveGoodsView;
    }

    public void applyOrderType(SecureModel orderRequest) {
        if (orderType == 4) {
            orderRequest.addParam("order_type", "4");
        }
    }

    @Override
    public void start() {
        loadLoveGoods();
    }
}
