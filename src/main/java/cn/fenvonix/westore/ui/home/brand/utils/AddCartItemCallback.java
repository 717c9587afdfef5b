/*
 * Relays the result of a store-cart add request back to the CartAddHandler it was built with,
 * using that handler's static helpers. On success the handler's added-to-cart steps run and then
 * its loading dialog closes. On failure the dialog closes, and a message is shown only for a
 * ResponseError.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.common.exception.ResponseError;
import cn.fenvonix.westore.daojia.cart.request.AddCartItemRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.volley.VolleyError;

public class AddCartItemCallback implements RequestCallback<AddCartItemRequest, BaseEntity> {
    public final CartAddHandler handler;

    public AddCartItemCallback(CartAddHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(AddCartItemRequest request, VolleyError e) {
        // The dialog is closed for every kind of failure, before any toast; other VolleyError
        // types, such as a lost connection, close it without any message.
        CartAddHandler.getProgressDialog(handler).dismiss();
        if (e instanceof ResponseError) {
            ThToast.showError(CartAddHandler.getContext(handler), e.getMessage());
        }
    }

    @Override
    public void onStart(AddCartItemRequest request) {
    }

    @Override
    public void onSuccess(AddCartItemRequest request, BaseEntity entity) {
        // doReload runs the handler's success steps (toast, report, listener told true) before the
        // dialog is dismissed.
        CartAddHandler.doReload(handler);
        CartAddHandler.getProgressDialog(handler).dismiss();
    }
}
