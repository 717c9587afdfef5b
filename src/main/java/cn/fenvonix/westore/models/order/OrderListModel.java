/*
 * Loads one page of a user's orders, filtered by status, from /order/list with method code 0.
 * Every value, including the fixed page size, travels in the query string, and the reply is parsed
 * as OrderListEntity.
 */
package cn.fenvonix.westore.models.order;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.order.OrderListEntity;

/**
 * 订单列表
 * 
 */
public class OrderListModel extends BaseModel<OrderListEntity> {

    public static String PARAM_USER_ID = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String PARAM_STADUS = "order_status";
    public static String PARAM_PAGE_INDEX = "page_index";
    public static String PARAM_PAGE_SIZE = "page_size";
    /**
     * This page size is sent with every list request. Because it is static, a change affects every
     * model built afterwards.
     */
    public static int VALUE_PARAM_PAGE_SIZE = 10;

    public OrderListModel(RequestListener listener, int userId,
            String accessToken, int stadus, int pageIndex) {
        // Status 2 and pageIndex 3, for example, end the string with
        // order_status=2&page_index=3&page_size=10.
        super(listener, "?" + PARAM_USER_ID + "=" + userId + "&"
                + PARAM_ACCESS_TOKEN + "=" + accessToken + "&" + PARAM_STADUS
                + "=" + stadus + "&" + PARAM_PAGE_INDEX + "=" + pageIndex + "&"
                + PARAM_PAGE_SIZE + "=" + VALUE_PARAM_PAGE_SIZE);
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getRequestPath() {
        return "/order/list";
    }

    @Override
    public Class<OrderListEntity> getClazz() {
        return OrderListEntity.class;
    }

}
