/*
 * Builds a POST to /cart/update with the same params as CartItemUpdateRequest, but without a
 * TrolleyListener.
 */
package cn.fenvonix.westore.daojia.cart.request;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.daojia.SharedTrolley;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.volley.Request.Method;

public class UpdateCartItemRequest extends EntityPresenter<BaseEntity> {
	public UpdateCartItemRequest(long user_id, String access_token, long goods_id, String sku_id, long quantity, RequestCallback listener) {
		// Because this class is not CartItemUpdateRequest, a successful reply goes through
		// SharedTrolley.postEvent, not updateGoods.
		super(new CartResponseHandler(listener));
		// Every param is sent unconditionally, and mall_id is the merchant code at construction
		// time.
		addParam("user_id", String.valueOf(user_id));
		addParam("access_token", access_token);
		addParam("goods_id", String.valueOf(goods_id));
		addParam("sku_code", sku_id);
		addParam("quantity", String.valueOf(quantity));
		addParam("mall_id", SharedTrolley.getInstance().getMerchantCode());
	}

	@Override
	public int getMethod() {
		return Method.POST;
	}

	@Override
	public String getPath() {
		return "/cart/update";
	}


    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }
}
