package cn.fenvonix.westore.common;

/**
 * Keys of the cart screen's analytics events.
 */
public class CartState {

    public static class TrackKeys {
        public static final String CART_PAGE = "cart_page";
        public static final String CART_TOTAL = "cart_total";
    }
}
