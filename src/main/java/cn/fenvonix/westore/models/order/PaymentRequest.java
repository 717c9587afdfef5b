package cn.fenvonix.westore.models.order;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.order.PaymentEntity;

import com.android.volley.Request;

/**
 * Asks the server to pay an order with one pay way; the reply carries what the pay SDK needs.
 * Subclasses may send it to another host by overriding getRequestUrl.
 */
public class PaymentRequest extends SecureModel<PaymentEntity> {
    public static String PARAM_USER_ID = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String PARAM_PAY_WAY = "pay_way";
    public static String PARAM_MAIN_ORDER_NO = "order_no";
    public static String PARAM_SUB_ORDER_NO = "sub_order_no";
    public static String PARAM_IS_BATCH = "is_batch";
    public static String PARAM_IS_HWHT = "is_hwht";
    public static String PARAM_ORDER_TYPE = "order_type";

    /**
     * Pays a whole order of the given type, such as a coupon order.
     */
    public PaymentRequest(ResultCallback callback, long userId, String accessToken, int payWay, int orderType,
                          String mainOrderNo) {
        super(callback);
        addParam(PARAM_USER_ID, "" + userId);
        addParam(PARAM_ACCESS_TOKEN, accessToken);
        addParam(PARAM_PAY_WAY, "" + payWay);
        addParam(PARAM_ORDER_TYPE, "" + orderType);
        addParam(PARAM_MAIN_ORDER_NO, mainOrderNo);
    }

    /**
     * Pays a main order or one of its sub orders; isBatch 1 pays several orders at once.
     */
    public PaymentRequest(ResultCallback callback, long userId, String accessToken, int payWay, int isBatch,
                          String mainOrderNo, String subOrderNo, int isHwht) {
        super(callback);
        addParam(PARAM_USER_ID, "" + userId);
        addParam(PARAM_ACCESS_TOKEN, accessToken);
        addParam(PARAM_PAY_WAY, "" + payWay);
        addParam(PARAM_IS_BATCH, "" + isBatch);
        addParam(PARAM_MAIN_ORDER_NO, mainOrderNo);
        addParam(PARAM_SUB_ORDER_NO, subOrderNo);
        addParam(PARAM_IS_HWHT, "" + isHwht);
    }

    /**
     * The host the request goes to; the store API unless a subclass says otherwise.
     */
    public String getRequestUrl() {
        return super.getBaseUrl();
    }

    @Override
    public String getBaseUrl() {
        return getRequestUrl();
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getPath() {
        return "/order/pay";
    }

    @Override
    public Class<PaymentEntity> getEntityClass() {
        return PaymentEntity.class;
    }
}
