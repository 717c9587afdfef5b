/*
 * Builds a POST to /cart/delete that removes the entries listed in ids from the current merchant's
 * cart. It is wrapped in CartResponseHandler, so a successful delete posts a SharedTrolley event.
 */
package cn.fenvonix.westore.daojia.cart.request;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.daojia.SharedTrolley;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.volley.Request.Method;

public class DeleteCartItemsRequest extends EntityPresenter<BaseEntity> {
	public DeleteCartItemsRequest(long user_id, String access_token, String string_Id, RequestCallback listener) {
		super(new CartResponseHandler(listener));
		// All four params are added unconditionally and exactly as given, including a zero user id
		// or an empty token.
		addParam("user_id", String.valueOf(user_id));
		addParam("access_token", access_token);
		addParam("ids", string_Id);
		addParam("mall_id", SharedTrolley.getInstance().getMerchantCode());
	}

	@Override
	public int getMethod() {
		return Method.POST;
	}

	@Override
	public String getPath() {
		return "/cart/delete";
	}


    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }
}
