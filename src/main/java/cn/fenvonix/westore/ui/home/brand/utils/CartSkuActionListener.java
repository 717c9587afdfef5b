/*
 * Turns the SKU popup's add-to-cart action into a cart add through its CartAddHandler. The user id
 * and token are read from the handler's preferences at click time. The buy-now action does
 * nothing.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import cn.fenvonix.westore.ui.views.SkuPopupWindow;

public class CartSkuActionListener implements SkuPopupWindow.OnSkuActionListener {
    public final CartAddHandler handler;

    public CartSkuActionListener(CartAddHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAddTrollay(long skuId, String goodsId, long number) {
        long userId = CartAddHandler.getPreference(handler).getLong("user_idv2", 0L);
        String token = CartAddHandler.getPreference(handler).getString("access_tokenv2", "");
        // The popup's goodsId reaches sendAddToCart, which returns early when it is null.
        CartAddHandler.addToCart(handler, userId, token, skuId, goodsId, number);
    }

    @Override
    public void onBuyNow(long skuId, String goodsId, long number) {
    }
}
