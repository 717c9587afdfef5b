/*
 * Describes the POST to /order/list that fetches one page of orders filtered by status and parses
 * it as an OrderListEntity. Both constructors add user id, token, status and page index through
 * addParam, and the longer constructor also adds the mall id.
 */
package cn.fenvonix.westore.models.order;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.order.OrderListEntity;

import com.android.volley.Request;

/**
 * Description 根据订单状态以及页码获取订单列表
 */
public class OrderListRequest extends SecureModel<OrderListEntity> {
    public static String USER_ID_KEY = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String ORDER_STATUS_KEY = "order_status";
    public static String PAGE_INDEX_KEY = "page_index";
    public static String PAGE_SIZE_KEY = "page_size";
    public static int DEFAULT_PAGE_SIZE = 10;
    public static String MALL_ID_KEY = "mall_id";

    public OrderListRequest(ResultCallback resultCallback, long userId, String token, int orderStatus, int pageIndex) {
        super(resultCallback);
        // Numbers are converted by string concatenation, e.g. pageIndex 2 is sent as "2".
        addParam(USER_ID_KEY, "" + userId);
        addParam(PARAM_ACCESS_TOKEN, token);
        addParam(ORDER_STATUS_KEY, "" + orderStatus);
        addParam(PAGE_INDEX_KEY, "" + pageIndex);
    }

    public OrderListRequest(ResultCallback resultCallback, long userId, String token, int orderStatus, int pageIndex, String mallId) {
        super(resultCallback);
        addParam(USER_ID_KEY, "" + userId);
        addParam(PARAM_ACCESS_TOKEN, token);
        addParam(ORDER_STATUS_KEY, "" + orderStatus);
        addParam(PAGE_INDEX_KEY, "" + pageIndex);
        // mallId is added as given, with no emptiness check.
        addParam(MALL_ID_KEY, mallId);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getPath() {
        return "/order/list";
    }

    @Override
    public Class<OrderListEntity> getEntityClass() {
        return OrderListEntity.class;
    }
}
