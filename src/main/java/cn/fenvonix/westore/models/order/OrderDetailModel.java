/*
 * Fetches one order's details by sending a query string of user id, access token and order id to
 * /order/detail with method code 0, and parses the reply as OrderDetailEntity. Its constants name
 * the invoice, delivery-way and delivery-time codes, using the same numbers as OrderSubmitModel.
 */
package cn.fenvonix.westore.models.order;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.order.OrderDetailEntity;

/**
 * 订单详情
 * 
 */
public class OrderDetailModel extends BaseModel<OrderDetailEntity> {

    /**
     * Invoice flag codes are 0 for no invoice and 1 when an invoice is wanted.
     */
    public static final int VALUE_NEED_INVOICE_NOT = 0;
    public static final int VALUE_NEED_INVOICE = 1;

    /**
     * Invoice content codes run from 1 to 10 with no gaps.
     */
    public static final int VALUE_INVOICE_CONTENT_TAG_DETAIL = 1;
    public static final int VALUE_INVOICE_CONTENT_TAG_OFFICE = 2;
    public static final int VALUE_INVOICE_CONTENT_TAG_COM = 3;
    public static final int VALUE_INVOICE_CONTENT_TAG_FOOD = 4;
    public static final int VALUE_INVOICE_CONTENT_TAG_DRESS = 5;
    public static final int VALUE_INVOICE_CONTENT_TAG_GIFT = 6;
    public static final int VALUE_INVOICE_CONTENT_TAG_WRITING = 7;
    public static final int VALUE_INVOICE_CONTENT_TAG_LABOUR = 8;
    public static final int VALUE_INVOICE_CONTENT_TAG_GEAR = 9;
    public static final int VALUE_INVOICE_CONTENT_TAG_CLEAR = 10;

    public static final int VALUE_DELIVERY_WAY_SEND = 0;// 配送
    public static final int VALUE_DELIVERY_WAY_GET = 1;// 自提

    /**
     * Delivery-day codes run from 1 to 3 and share the values 1 and 2 with the day/night codes
     * below. A value alone therefore does not tell which group it belongs to.
     */
    public static final int VALUE_DELIVERY_DAY_WORK = 1;// 工作日
    public static final int VALUE_DELIVERY_DAY_HOLIDAY = 2;// 节假日
    public static final int VALUE_DELIVERY_DAY_ALL = 3;// 全天

    public static final int VALUE_DELIVERY_DAY_DAY = 1;// 白天
    public static final int VALUE_DELIVERY_DAY_NIGHT = 2;// 晚上

    public static String PARAM_USER_ID = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String PARAM_ORDER_ID = "order_id";

    public OrderDetailModel(RequestListener listener, int userId,
            String accessToken, int orderId) {
        // For example, userId 5 and orderId 90 give ?user_id=5&access_token=, then the token text
        // unencoded, then &order_id=90.
        super(listener, "?" + PARAM_USER_ID + "=" + userId + "&"
                + PARAM_ACCESS_TOKEN + "=" + accessToken + "&" + PARAM_ORDER_ID
                + "=" + orderId);
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getRequestPath() {
        return "/order/detail";
    }

    @Override
    public Class<OrderDetailEntity> getClazz() {
        return OrderDetailEntity.class;
    }

}
