/*
 * Wraps either an SDK cart event or another CartItem so it can be read as a CartItem, and passes
 * itself to HomePresenter.sendItem with the application context. Each setter clears the other
 * source. Each getter reads the cart event when it is set, otherwise the fallback item, otherwise
 * returns null. setActive(true) sends only when a source is present, setActive(false) drops both
 * sources, and execute sends without any check.
 */
package cn.fenvonix.westore.common.analytics.cart;

import cn.fenvonix.sdk.analytics.event.CartEvent;
import cn.fenvonix.westore.WestoreApplication;

public class CartItemSender implements CartItem {
    // Only one of the two sources is set at a time.
    public CartEvent cartEvent;
    public CartItem fallbackItem;

    /**
     * Passing null here leaves both sources empty, so every getter then returns null and
     * setActive(true) sends nothing.
     */
    public void setCartEvent(CartEvent cartEvent) {
        this.cartEvent = cartEvent;
        fallbackItem = null;
    }

    /**
     * Passing null clears both sources, just as a null cart event does.
     */
    public void setFallbackItem(CartItem fallbackItem) {
        this.fallbackItem = fallbackItem;
        cartEvent = null;
    }

    public void setActive(boolean active) {
        if (active) {
            if (cartEvent != null || fallbackItem != null) {
                HomePresenter.sendItem(WestoreApplication.getAppContext(), this);
            }
        } else {
            cartEvent = null;
            fallbackItem = null;
        }
    }

    public void execute() {
        // Unlike setActive(true), this sends even when both sources are null, and the receiver
        // then reads null from every getter.
        HomePresenter.sendItem(WestoreApplication.getAppContext(), this);
    }

    @Override
    public String getGoodsId() {
        // The cart event takes priority over the fallback, and with neither set the result is
        // null. Every delegating getter below uses this same order.
        return cartEvent != null ? cartEvent.getGoodsId() : (fallbackItem != null ? fallbackItem.getGoodsId() : null);
    }

    @Override
    public String getGoodsSkuCode() {
        return cartEvent != null ? cartEvent.getGoodsSkuCode() : (fallbackItem != null ? fallbackItem.getGoodsSkuCode() : null);
    }

    @Override
    public String getGoodsName() {
        return cartEvent != null ? cartEvent.getGoodsName() : (fallbackItem != null ? fallbackItem.getGoodsName() : null);
    }

    @Override
    public String getGoodsImage() {
        return cartEvent != null ? cartEvent.getGoodsImage() : (fallbackItem != null ? fallbackItem.getGoodsImage() : null);
    }

    @Override
    public String getGoodsPrice() {
        return cartEvent != null ? cartEvent.getGoodsPrice() : (fallbackItem != null ? fallbackItem.getGoodsPrice() : null);
    }

    @Override
    public String getGoodsSellPrice() {
        return cartEvent != null ? cartEvent.getGoodsSellPrice() : (fallbackItem != null ? fallbackItem.getGoodsSellPrice() : null);
    }

    @Override
    public String getGoodsCount() {
        return cartEvent != null ? cartEvent.getGoodsCount() : (fallbackItem != null ? fallbackItem.getGoodsCount() : null);
    }

    @Override
    public String getMerchantId() {
        return cartEvent != null ? cartEvent.getMerchantId() : (fallbackItem != null ? fallbackItem.getMerchantId() : null);
    }

    @Override
    public String getSourceId() {
        // Returns null whichever source is set, because neither source's id is read.
        return null;
    }

    @Override
    public String getCouponAmount() {
        return cartEvent != null ? cartEvent.getCouponAmount() : (fallbackItem != null ? fallbackItem.getCouponAmount() : null);
    }
}
