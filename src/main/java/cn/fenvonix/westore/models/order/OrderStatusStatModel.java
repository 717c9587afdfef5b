/*
 * Fetches per-status order counts for a user from /order/status_stat with method code 0. It sends
 * the user id and access token in the query string and parses the reply as OrderStatusStatEntity.
 */
package cn.fenvonix.westore.models.order;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.order.OrderStatusStatEntity;

/**
 * 我的订单状态统计
 * 
 */
public class OrderStatusStatModel extends BaseModel<OrderStatusStatEntity> {

    public static String PARAM_USER_ID = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";

    public OrderStatusStatModel(RequestListener listener, int userId,
            String accessToken) {
        // For userId 8 the string starts with ?user_id=8&access_token=, followed by the token
        // unencoded.
        super(listener, "?" + PARAM_USER_ID + "=" + userId + "&"
                + PARAM_ACCESS_TOKEN + "=" + accessToken);
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getRequestPath() {
        return "/order/status_stat";
    }

    @Override
    public Class<OrderStatusStatEntity> getClazz() {
        return OrderStatusStatEntity.class;
    }

}
