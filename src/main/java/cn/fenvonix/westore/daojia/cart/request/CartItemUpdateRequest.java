/*
 * Builds a POST to /cart/update that sets the quantity of one SKU in the current merchant's cart.
 * Its CartResponseHandler carries a TrolleyListener, so a successful reply is applied through
 * SharedTrolley.updateGoods instead of being posted as an event.
 */
package cn.fenvonix.westore.daojia.cart.request;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.request.ApiRequest;
import cn.fenvonix.westore.daojia.SharedTrolley;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.ali.fixHelper;
import com.android.volley.Request.Method;
import com.android.volley.Response;

public class CartItemUpdateRequest extends EntityPresenter<BaseEntity> {
	
    public CartItemUpdateRequest(long userId, String accessToken, long goodsId, String skuId, long quantity, RequestCallback listener, SharedTrolley.TrolleyListener callback) {
        super(new CartResponseHandler(listener, callback));
        // Unlike the add and list requests, the user id and token are always sent, even when they
        // are zero or empty.
        addParam("user_id", String.valueOf(userId));
        addParam("access_token", accessToken);
        addParam("goods_id", String.valueOf(goodsId));
        addParam("sku_code", skuId);
        addParam("quantity", String.valueOf(quantity));
        addParam("mall_id", SharedTrolley.getInstance().getMerchantCode());
    }


	@Override
	public int getMethod() {
		return Method.POST;
	}

	/**
	 * ApiRequest subclass whose onResponseParsed is a native method; both of its constructors pass
	 * their arguments straight to ApiRequest.
	 */
	public class NativeUpdateRequest<T> extends ApiRequest<T>{

		static {
			fixHelper.fixfunc(new int[]{3024, 1});
			if (Build.VERSION.SDK_INT <= 0) {
				Exists2.class.toString();
			}
		}

		public NativeUpdateRequest(int method, String url, Class clz, Response.Listener listener, Response.ErrorListener errorListener) {
			super(method, url, clz, listener, errorListener);
		}

		public NativeUpdateRequest(String url, Class clz, Response.Listener listener, Response.ErrorListener errorListener) {
			super(url, clz, listener, errorListener);
		}

		@Override
		public native void onResponseParsed(T t, String name, String context);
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
