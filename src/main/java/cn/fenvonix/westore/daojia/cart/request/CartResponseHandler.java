/*
 * Wraps a caller's RequestCallback so that a successful cart reply is applied to the SharedTrolley
 * singleton before the caller is notified.
 */
package cn.fenvonix.westore.daojia.cart.request;

import cn.fenvonix.westore.base.callback.BaseCallback;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.daojia.SharedTrolley;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

public class CartResponseHandler<T extends EntityPresenter, E extends BaseEntity> extends BaseCallback<T, E> {
	public SharedTrolley.TrolleyListener listener;

	public CartResponseHandler(RequestCallback<T, E> handler) {
		this(handler, null);
	}

	public CartResponseHandler(RequestCallback<T, E> handler, SharedTrolley.TrolleyListener listener) {
		super(handler);
		this.listener = listener;
	}

	@Override
	public void onSuccess(T request, E data) {
		// Example: a successful CartItemUpdateRequest goes to updateGoods with the stored
		// listener; an UpdateCartItemRequest, being a different class, falls to postEvent; a
		// FlushStoreCartRequest clears the cart and then posts.
		if (data.isSuccessful()) {
			if (request instanceof CartItemUpdateRequest) {
				SharedTrolley.getInstance().updateGoods(((CartItemUpdateRequest) request), listener);
			} else {
				if (request instanceof FlushStoreCartRequest) {
					SharedTrolley.getInstance().updateCart(null);
				}
				SharedTrolley.getInstance().postEvent(request);
			}
		}
		// This runs whether or not isSuccessful is true, so the wrapped handler also sees failed
		// replies; data must be non-null because it is dereferenced above.
		super.onSuccess(request, data);
	}
}
