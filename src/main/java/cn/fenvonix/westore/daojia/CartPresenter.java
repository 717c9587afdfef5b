/*
 * Loads the user's store cart and reconciles it with the merchant held in the SharedTrolley
 * singleton. start sends a CartListRequest whose callback is a CartListCallback built from both
 * the view and this presenter. That callback switches on the loading indicator, picks which cart
 * to store and show, and may fire a FlushStoreCartRequest. The presenter's own RequestCallback
 * methods cast the generic arguments back to cart types, and onSuccess passes the response tips to
 * the view.
 */
package cn.fenvonix.westore.daojia;

import android.text.TextUtils;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.callback.view.LoadingCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.daojia.cart.data.Cart2;
import cn.fenvonix.westore.daojia.cart.data.CartListResponse;
import cn.fenvonix.westore.daojia.cart.request.CartListRequest;
import cn.fenvonix.westore.daojia.cart.request.FlushStoreCartRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.volley.VolleyError;

public class CartPresenter implements RequestCallback, DaojiaCartContract.Presenter {
    public static final String TAG = "THDaojia";
    public String accessToken;
    public DaojiaCartContract.View view;
    public long mUserId;
    public CartPresenter(long userId, String accessToken, DaojiaCartContract.View view) {
        this.mUserId = userId;
        this.accessToken = accessToken;
        this.view = view;
    }

    @Override
    public void start() {
        // The user id and token are read from the public fields when start runs, and the request
        // reads the merchant code from SharedTrolley when it is built, so whatever those hold at
        // this moment is what gets sent.
        new CartListRequest(mUserId, accessToken, new CartListCallback(view, this)).buildRequest();
    }

    public void onCartStart(CartListRequest request) {
    }

    /**
     * A null response is ignored; otherwise only the tips string reaches the view here, while the
     * cart itself is shown by CartListCallback.
     */
    public void onCartLoaded(CartListRequest request, CartListResponse response) {
        if (response != null) {
            view.showTips(response.getTips());
        }
    }

    public void onCartFailed(CartListRequest request, VolleyError error) {
    }

    @Override
    public void onFailure(THBaseRequest request, VolleyError error) {
        // These casts assume every request routed here is a CartListRequest and every success
        // payload is a CartListResponse; any other type throws ClassCastException.
        onCartFailed((CartListRequest) request, error);
    }

    @Override
    public void onStart(EntityPresenter request) {
        onCartStart((CartListRequest) request);
    }

    @Override
    public void onSuccess(THBaseRequest request, Object response) {
        onCartLoaded((CartListRequest) request, (CartListResponse) response);
    }

    public class CartListCallback extends LoadingCallback {

        public CartListCallback(DaojiaCartContract.View cartView, RequestCallback<CartListRequest, CartListResponse> handler) {
            super(cartView, handler, true);
        }


        public void handleStart(CartListRequest request) {
            super.onStart(request);
            // The inherited indicator may be null, so it is only switched on when present.
            if (indicator != null) {
                indicator.activeIndicator(true);
            }
        }

        public void handleCartList(CartListResponse data) {
            super.onAcceptedResponse(data);
            // An empty response clears the shared cart with updateCart(null) and shows the
            // response message as the empty state.
            if (data.isEmpty()) {
                SharedTrolley.getInstance().updateCart(null);
                loadingView.empty(data.getMessage());
            } else {

                if (loadingView != null) {
                    for (final Cart2 cart : data.getItems()) {
                        if (!cart.isEmpty()) {
                            // With no merchant chosen yet, the first non-empty cart is stored in
                            // SharedTrolley and shown, and the loop stops there.
                            if (TextUtils.isEmpty(SharedTrolley.getInstance().getMerchantCode())) {
                                SharedTrolley.getInstance().updateCart(cart);
                                ((DaojiaCartContract.View) loadingView).show(cart);
                                break;
                            } else {
                                boolean stop = false;
                                // Checks each goods entry against the current merchant code.
                                // Example: with merchant code A and goods from stores A then B,
                                // stop is set at the B entry.
                                for (Cart2.Goods g : cart.getGoods()) {
                                    if (!g.getStoreCode().equals(SharedTrolley.getInstance().getMerchantCode())) {
                                        stop = true;
                                        break;
                                    }
                                }
                                if (stop) {
                                    // The cart holds goods of another store: flush the current merchant's cart
                                    new FlushStoreCartRequest(SharedTrolley.getInstance().getMerchantCode()).buildRequest();
                                    // Breaking here skips any later carts in the response.
                                    break;
                                } else {
                                    // There is no break on this path, so each later fully matching
                                    // cart is also passed to updateCart and show in turn.
                                    SharedTrolley.getInstance().updateCart(cart);
                                    ((DaojiaCartContract.View) loadingView).show(cart);
                                }
                            }


                        }
                    }
                }
            }
        }

        @Override
        public void onAcceptedResponse(BaseEntity data) {
            handleCartList((CartListResponse) data);
        }

        @Override
        public void onStart(EntityPresenter request) {
            handleStart((CartListRequest) request);
        }
    }
}
