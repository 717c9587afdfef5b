/*
 * Sets up the POST to /order/delete that removes one order for a user and parses the reply as a
 * BaseEntity. After construction, the caller picks one deleteOrder overload to fill in the
 * parameters.
 */
package cn.fenvonix.westore.models.order;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.volley.Request;

import java.util.HashMap;

/**
 * Description 删除订单
 */
public class OrderDeleteRequest extends SecureModel<BaseEntity> {
    public static String USER_ID_KEY = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String ORDER_ID_KEY = "order_id";

    public OrderDeleteRequest(ResponseCallback responseCallback) {
        super(responseCallback);
    }

    public OrderDeleteRequest(ResultCallback resultCallback) {
        super(resultCallback);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getPath() {
        return "/order/delete";
    }

    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }

    public void deleteOrder (long userId, String token, long orderId) {
        // user_id and order_id are sent as decimal text, and the token is sent as given.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(USER_ID_KEY, "" + userId);
        params.put(PARAM_ACCESS_TOKEN, token);
        params.put(ORDER_ID_KEY, "" + orderId);
        setParams(params);
    }

    public void deleteOrder (long userId, String token, long orderId, boolean isFromQuickShop) {
        HashMap<String, String> params = new HashMap<>();
        params.put(USER_ID_KEY, "" + userId);
        params.put(PARAM_ACCESS_TOKEN, token);
        params.put(ORDER_ID_KEY, "" + orderId);
        // Quick-shop orders also carry order_type "4". Otherwise the map is the same as the one
        // built by the three-argument overload.
        if (isFromQuickShop) {
            params.put("order_type", "4");
        }
        setParams(params);
    }
}
