/*
 * Sends the user id, access token and an order number to /cart/dj_batch_add and reads the reply as
 * ReBuyEntity. You construct it with a callback and then call reBuy to set the parameters.
 */
package cn.fenvonix.westore.models.cart;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.mine.rebuy.ReBuyEntity;

import java.util.HashMap;
import java.util.Map;

public class CartReBuyRequest extends SecureModel<ReBuyEntity> {

    public static String PARAM_USER_ID = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String PARAM_ORDER_NO = "order_no";

    public CartReBuyRequest(ResultCallback callback) {
        super(callback);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/cart/dj_batch_add";
    }

    @Override
    public Class<ReBuyEntity> getEntityClass() {
        return ReBuyEntity.class;
    }

    public void reBuy(long userId, String accessToken, String orderNo){
        // Only userId is converted, by string concatenation. orderNo and accessToken go in as
        // given, and no value is checked for empty.
        Map<String, String> params = new HashMap<String, String>();
        params.put(PARAM_USER_ID, "" + userId);
        params.put(PARAM_ACCESS_TOKEN, accessToken);
        params.put(PARAM_ORDER_NO, orderNo);
        setParams(params);
    }
}
