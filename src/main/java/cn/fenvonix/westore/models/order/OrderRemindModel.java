/*
 * Sends a delivery reminder for an order to /order/remind_delivery. As with the cancel and confirm
 * models, it gets user id, access token and order id only from setParams, which turns the two ids
 * into text and passes one map to addParams.
 */
package cn.fenvonix.westore.models.order;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import java.util.HashMap;

public class OrderRemindModel extends BaseModel<BaseEntity> {

    public static String PARAM_USER_ID = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String PARAM_ORDER_ID = "order_id";

    public OrderRemindModel(RequestListener listener) {
        super(listener);
    }

    @Override
    public int getHttpMethod() {
        return 1;
    }

    @Override
    public String getRequestPath() {
        return "/order/remind_delivery";
    }

    @Override
    public Class<BaseEntity> getClazz() {
        return BaseEntity.class;
    }

    /**
     * 设置数据
     * 
     */
    public void setParams(int userId, String accessToken, int orderId) {
        // Each setParams call builds a fresh map, so addParams receives its own three entries each
        // time; for example, orderId 1001 is stored as "1001".
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(PARAM_USER_ID, new StringBuilder(String.valueOf(userId))
                .toString());
        params.put(PARAM_ACCESS_TOKEN, accessToken);
        params.put(PARAM_ORDER_ID, new StringBuilder(String.valueOf(orderId))
                .toString());

        addParams(params);
    }

}
