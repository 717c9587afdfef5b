package cn.fenvonix.westore.models.cart;

import cn.fenvonix.westore.models.callback.ResultCallback;

/**
 * Loads the member's cart of one type; TYPE_LIST is the mall cart that the cart screens show.
 */
public class CartLoader extends CartListRequest {

    public static final String TYPE_LIST = PARAM_MALL;

    public CartLoader(ResultCallback callback, long userId, String accessToken, String cartType) {
        super(callback, userId, accessToken, cartType);
    }
}
