/*
 * Builds a GET to /cart/store/flush/ for the given merchant code; on success CartResponseHandler
 * clears the shared cart and then posts an event.
 */
package cn.fenvonix.westore.daojia.cart.request;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.volley.Request.Method;

public class FlushStoreCartRequest extends EntityPresenter<BaseEntity> {
	public FlushStoreCartRequest(String code) {
		// The one-argument form, used by CartListCallback, supplies no listener.
		this(code, null);
	}

	public FlushStoreCartRequest(String code, RequestCallback<EntityPresenter<BaseEntity>, BaseEntity> l) {
		// The code goes to the EntityPresenter constructor rather than through addParam.
		super(code, new CartResponseHandler(l));
	}

	@Override
	public int getMethod() {
		return Method.GET;
	}

	@Override
	public String getPath() {
		return "/cart/store/flush/";
	}

	@Override
	public Class<BaseEntity> getEntityClass() {
		return BaseEntity.class;
	}
}
