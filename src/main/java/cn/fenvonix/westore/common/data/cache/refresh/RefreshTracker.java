package cn.fenvonix.westore.common.data.cache.refresh;

import cn.fenvonix.westore.common.analytics.cart.CartItemSender;

/**
 * The cart line sender under the name the cart screen uses; see {@link CartItemSender}.
 */
public class RefreshTracker extends CartItemSender {
}
