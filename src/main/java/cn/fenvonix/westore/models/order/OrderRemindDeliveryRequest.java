/*
 * Describes the POST to /order/remind_delivery that asks for delivery of one order. The caller
 * constructs it and then calls remindDelivery to set the user, token and order id, and the reply
 * is parsed as a BaseEntity.
 */
package cn.fenvonix.westore.models.order;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.volley.Request;

import java.util.HashMap;

/**
 * Description 提醒配送
 */
public class OrderRemindDeliveryRequest extends SecureModel<BaseEntity> {
    public static String USER_ID_KEY = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String ORDER_ID_KEY = "order_id";

    public OrderRemindDeliveryRequest(ResultCallback resultCallback) {
        super(resultCallback);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getPath() {
        return "/order/remind_delivery";
    }

    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }

    public void remindDelivery (long userId, String token, long orderId) {
        // The two ids are sent as decimal text and the token unchanged, all in one map passed to
        // setParams.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(USER_ID_KEY, "" + userId);
        params.put(PARAM_ACCESS_TOKEN, token);
        params.put(ORDER_ID_KEY, "" + orderId);
        setParams(params);
    }
}
