/*
 * Describes the GET to /order/status_stat that returns order counts per status as an
 * OrderStatusStatEntity. The three-argument constructor adds the user id and token immediately,
 * while the callback-only constructor adds nothing.
 */
package cn.fenvonix.westore.models.order;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.order.OrderStatusStatEntity;

import com.android.volley.Request;

/**
 * Description 获取各种订单类型的数量
 */
public class OrderStatusStatRequest extends SecureModel<OrderStatusStatEntity> {
    public static String USER_ID_KEY = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";

    public OrderStatusStatRequest(ResultCallback resultCallback, long userId, String token) {
        super(resultCallback);
        // Added through addParam, the same way as in the POST requests. The user id is sent as
        // decimal text.
        addParam(USER_ID_KEY, "" + userId);
        addParam(PARAM_ACCESS_TOKEN, token);
    }

    public OrderStatusStatRequest(ResponseCallback responseCallback) {
        super(responseCallback);
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getPath() {
        return "/order/status_stat";
    }

    @Override
    public Class<OrderStatusStatEntity> getEntityClass() {
        return OrderStatusStatEntity.class;
    }
}
