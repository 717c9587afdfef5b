/*
 * Describes the POST to /order/detail that fetches one order and parses it as an
 * OrderDetailEntity. The four-argument constructor adds user id, token and order id at once
 * through addParam, while the callback-only constructor adds nothing. The int constants repeat the
 * names and values declared in OrderAddRequest.
 */
package cn.fenvonix.westore.models.order;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.order.OrderDetailEntity;

import com.android.volley.Request;

/**
 * Description 获取订单详情
 */
public class OrderDetailRequest extends SecureModel<OrderDetailEntity> {
    public static final int GROUP_A_ONE = 1;
    public static final int GROUP_A_ZERO = 0;

    public static final int GROUP_B_ZERO = 0;
    public static final int GROUP_B_ONE = 1;

    public static final int GROUP_C_ONE = 1;
    public static final int GROUP_C_TWO = 2;
    public static final int GROUP_C_THREE = 3;

    public static final int GROUP_D_ONE = 1;
    public static final int GROUP_D_TWO = 2;

    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
    public static final int VALUE_THREE = 3;
    public static final int VALUE_FOUR = 4;
    public static final int VALUE_FIVE = 5;
    public static final int VALUE_SIX = 6;
    public static final int VALUE_SEVEN = 7;
    public static final int VALUE_EIGHT = 8;
    public static final int VALUE_NINE = 9;
    public static final int VALUE_TEN = 10;

    public static String USER_ID_KEY = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String ORDER_ID_KEY = "order_id";

    public OrderDetailRequest(ResultCallback resultCallback, long userId, String token, long orderId) {
        super(resultCallback);
        // Ids are sent as decimal strings, e.g. orderId 1024 becomes "1024", and the token is sent
        // as passed.
        addParam(USER_ID_KEY, "" + userId);
        addParam(PARAM_ACCESS_TOKEN, token);
        addParam(ORDER_ID_KEY, "" + orderId);
    }

    public OrderDetailRequest(ResponseCallback responseCallback) {
        // Adds no parameters, unlike the four-argument constructor.
        super(responseCallback);

    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getPath() {
        return "/order/detail";
    }

    @Override
    public Class<OrderDetailEntity> getEntityClass() {
        return OrderDetailEntity.class;
    }
}
