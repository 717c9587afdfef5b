/*
 * Describes the POST to /quickshop/order_list that fetches one page of quick-shop orders by
 * status, parsed into the same OrderListEntity as the regular list. It differs from
 * OrderListRequest mainly in the host the request is sent to.
 */
package cn.fenvonix.westore.models.order;

import cn.fenvonix.westore.common.AppConfig;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.order.OrderListEntity;

import com.android.volley.Request;

/**
 * Description 根据订单状态以及页码获取 quickshop 订单列表
 */
public class QuickShopOrderListRequest extends SecureModel<OrderListEntity> {
    public static String USER_ID_KEY = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String ORDER_STATUS_KEY = "order_status";
    public static String PAGE_INDEX_KEY = "page_index";

    public QuickShopOrderListRequest(ResultCallback resultCallback, long userId, String token, int orderStatus, int pageIndex) {
        super(resultCallback);
        // All parameters are added at construction: user id, token, status and page index, with
        // the numbers sent as decimal text.
        addParam(USER_ID_KEY, "" + userId);
        addParam(PARAM_ACCESS_TOKEN, token);
        addParam(ORDER_STATUS_KEY, "" + orderStatus);
        addParam(PAGE_INDEX_KEY, "" + pageIndex);
    }

    @Override
    public String getBaseUrl() {
        // Overrides the base URL so that the path is resolved against AppConfig.osHost.
        return AppConfig.osHost;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getPath() {
        return "/quickshop/order_list";
    }

    @Override
    public Class<OrderListEntity> getEntityClass() {
        return OrderListEntity.class;
    }
}
