/*
 * Builds a GET to /cart/list for the store cart, parsed into CartListResponse; CartPresenter sends
 * it from start.
 */
package cn.fenvonix.westore.daojia.cart.request;

import android.text.TextUtils;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.daojia.SharedTrolley;
import cn.fenvonix.westore.daojia.cart.data.CartListResponse;

import com.android.volley.Request.Method;

public class CartListRequest extends EntityPresenter<CartListResponse> {

    public static final String CART_TYPE_STORE = "store";
    public CartListRequest(long userId, String accessToken, RequestCallback listener) {
        // The listener is passed as-is, not wrapped in CartResponseHandler, so loading a cart does
        // not trigger that handler's SharedTrolley updates.
        super(listener);
        if (userId > 0) {
            addParam("user_id", String.valueOf(userId));
        }

        if (!TextUtils.isEmpty(accessToken)) {
            addParam("access_token", accessToken);
        }

        addParam("cartType",CART_TYPE_STORE);

        String code = SharedTrolley.getInstance().getMerchantCode();
        // With no merchant chosen, the request carries no mall_id, and CartPresenter then adopts
        // the first non-empty cart it receives.
        if (!TextUtils.isEmpty(code)) {
            addParam("mall_id", code);
        }
    }

    @Override
    public int getMethod() {
        return Method.GET;
    }

    @Override
    public String getPath() {
        return "/cart/list";
    }

	@Override
	public Class<CartListResponse> getEntityClass() {
		return CartListResponse.class;
	}
}
