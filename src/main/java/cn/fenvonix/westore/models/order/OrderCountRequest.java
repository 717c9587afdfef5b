/*
 * Asks for the order count for one order status. The constructor adds user id, access token and
 * the status as parameters, and the reply from the order count path is parsed into
 * OrderCountEntity.
 */
package cn.fenvonix.westore.models.order;

import cn.fenvonix.westore.models.entity.order.OrderCountEntity;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;

public class OrderCountRequest extends SecureModel<OrderCountEntity> {

    /**
     * 用户ID
     */
    public static String USER_ID = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String ORDER_STATUS = "order_status";

    public OrderCountRequest(ResultCallback client, long userId, String accessToken, int orderStatus) {
        super(client);
        addParam(USER_ID, "" + userId);
        addParam(PARAM_ACCESS_TOKEN, accessToken);
        // The status int is sent as its decimal string, e.g. 2 becomes "2"; no range check is made
        // here.
        addParam(ORDER_STATUS, "" + orderStatus);
    }


    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/order/count";
    }

    @Override
    public Class<OrderCountEntity> getEntityClass() {
        return OrderCountEntity.class;
    }
}
