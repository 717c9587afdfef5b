/*
 * Builds a POST to /cart/add that adds a quantity of one goods SKU to the current merchant's store
 * cart, with the reply parsed as a plain BaseEntity.
 */
package cn.fenvonix.westore.daojia.cart.request;

import android.text.TextUtils;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.daojia.SharedTrolley;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.volley.Request.Method;

public class AddCartItemRequest extends EntityPresenter<BaseEntity> {

	public AddCartItemRequest(long goodsId, String skuCode, long quantity, long userId, String accessToken, RequestCallback listener) {
		// Wrapping the listener in CartResponseHandler makes a successful add post a SharedTrolley
		// event before the listener is called.
		super(new CartResponseHandler(listener));

		addParam("cartType", "store");
		// The merchant code is read once, here, so a later merchant change does not alter this
		// request.
		addParam("mall_id", SharedTrolley.getInstance().getMerchantCode());
		addParam("goods_id", String.valueOf(goodsId));
		addParam("sku_code", skuCode);
		addParam("quantity", String.valueOf(quantity));
		// user_id is sent only when positive, and access_token only when non-empty.
		if (userId > 0) {
			addParam("user_id", String.valueOf(userId));
		}

		if (!TextUtils.isEmpty(accessToken)) {
			addParam("access_token", accessToken);
		}
	}

	@Override
	public int getMethod() {
		return Method.POST;
	}

	@Override
	public String getPath() {
		return "/cart/add";
	}

	@Override
	public Class<BaseEntity> getEntityClass() {
		return BaseEntity.class;
	}
}
