package cn.fenvonix.westore.models.pay;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.order.PaymentEntity;

import com.android.volley.Request;

/**
 * Pays one sub order of a merchant with the chosen pay way. merchantType 1 marks a cross-border
 * merchant, 0 any other.
 */
public class PayRequest extends SecureModel<PaymentEntity> {
    public static String PARAM_USER_ID = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String PARAM_PAY_WAY = "pay_way";
    public static String PARAM_IS_BATCH = "is_batch";
    public static String PARAM_MAIN_ORDER_NO = "order_no";
    public static String PARAM_SUB_ORDER_NO = "sub_order_no";
    public static String PARAM_MERCHANT_TYPE = "merchant_type";

    public PayRequest(ResultCallback callback, long userId, String accessToken, int payWay, int isBatch,
                      String orderNo, String subOrderNo, int merchantType) {
        super(callback);
        addParam(PARAM_USER_ID, "" + userId);
        addParam(PARAM_ACCESS_TOKEN, accessToken);
        addParam(PARAM_PAY_WAY, "" + payWay);
        addParam(PARAM_IS_BATCH, "" + isBatch);
        addParam(PARAM_MAIN_ORDER_NO, orderNo);
        addParam(PARAM_SUB_ORDER_NO, subOrderNo);
        addParam(PARAM_MERCHANT_TYPE, "" + merchantType);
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
