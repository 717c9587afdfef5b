/*
 * Describes the POST to /integral/add that submits delivery or pickup details and parses the reply
 * as an OrderSubmitEntity. It works like OrderAddRequest.submitOrder but with fewer fields, and
 * several values, such as the delivery day, pickup date and invoice flag, are fixed in the code
 * rather than passed in. The constructor installs this class's own LimitedRetryPolicy, which
 * allows zero retries by default. Call submitDelivery once after construction to build the
 * parameters.
 */
package cn.fenvonix.westore.models.order;

import android.text.TextUtils;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.order.OrderSubmitEntity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import java.util.HashMap;

/**
 * Description 提交配送信息接口形成订单
 */
public class OrderSubmitDeliveryRequest extends SecureModel<OrderSubmitEntity> {
    public static String USER_ID_KEY = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String DELIVERY_WAY_KEY = "delivery_way";
    public static String DELIVERY_ADDRESS_ID_KEY = "delivery_address_id";
    public static String SELF_FETCH_USERNAME_KEY = "self_fetch_username";
    public static String SELF_FETCH_PHONE_KEY = "self_fetch_phone";
    public static String SELF_FETCH_ADDRESS_ID_KEY = "self_fetch_address_id";
    public static String DELIVERY_DAY_KEY = "delivery_day";
    public static String DELIVERY_DAY_OR_NIGHT_KEY = "delivery_day_or_night";
    public static String TAKE_DELIVERY_DATE_KEY = "take_delivery_date";
    public static String IS_NEED_INVOICE_KEY = "is_need_invoice";
    public static String REMARK_KEY = "remark";
    public static String GOODS_CODE_KEY = "goods_code";
    public static String MERCHANT_FREIGHT_KEY = "merchant_freight";
    public static String TOTAL_FREIGHT_KEY = "total_freight";

    public OrderSubmitDeliveryRequest(ResultCallback resultCallback) {
        super(resultCallback, new LimitedRetryPolicy());
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getPath() {
        return "/integral/add";
    }

    @Override
    public Class<OrderSubmitEntity> getEntityClass() {
        return OrderSubmitEntity.class;
    }

    /**
     * 订单提交 - 配送方式
     *
     * @param userId             用户id
     * @param token              session token
     * @param deliveryWay        配送方式
     * @param deliveryAddressId  常规配送地址id
     * @param remark             备注
     * @param goodsCode          商品code
     * @param merchantFreight    店铺运费
     * @param totalFreight       运费总计
     * @param selfFetchUsername  自提联系人
     * @param selfFetchPhone     自提联系方式
     * @param selfFetchAddressId 自提门店id
     */
    public void submitDelivery(long userId, String token, int deliveryWay, String deliveryAddressId, String remark,
                               String goodsCode, String merchantFreight, String totalFreight, String selfFetchUsername,
                               String selfFetchPhone, String selfFetchAddressId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(USER_ID_KEY, "" + userId);
        // Concatenation turns the token into text, so a null token is sent as the string "null"
        // rather than as a null value.
        params.put(PARAM_ACCESS_TOKEN, "" + token);
        params.put(DELIVERY_WAY_KEY, "" + deliveryWay);

        // Regular delivery: the address id comes from the caller, while day and day-or-night are
        // the fixed strings "3" and "1".
        if (deliveryWay == 0) {/** 常规配送 */
            params.put(DELIVERY_ADDRESS_ID_KEY, deliveryAddressId);
            params.put(DELIVERY_DAY_KEY, "3");
            params.put(DELIVERY_DAY_OR_NIGHT_KEY, "1");
        } else if (deliveryWay == 1) {/** 上门自提 */
            params.put(TAKE_DELIVERY_DATE_KEY, "1");    /** 取货日期 */
            params.put(SELF_FETCH_USERNAME_KEY, selfFetchUsername);
            params.put(SELF_FETCH_PHONE_KEY, selfFetchPhone);
            params.put(SELF_FETCH_ADDRESS_ID_KEY, selfFetchAddressId);
        }

        // The invoice flag is fixed at "0", and this method never adds invoice title or content
        // keys.
        params.put(IS_NEED_INVOICE_KEY, "0");   /** 1-是，0-否 */
        /** 备注 */
        if (!TextUtils.isEmpty(remark)) {
            // As in OrderAddRequest, remark, goods code and both freight fields are always
            // present, and each is sent as an empty string when it is null or empty.
            params.put(REMARK_KEY, remark);
        } else {
            params.put(REMARK_KEY, "");
        }

        if (!TextUtils.isEmpty(goodsCode)) {
            params.put(GOODS_CODE_KEY, goodsCode);
        } else {
            params.put(GOODS_CODE_KEY, "");
        }
        // 店铺运费
        if (!TextUtils.isEmpty(merchantFreight)) {
            params.put(MERCHANT_FREIGHT_KEY, merchantFreight);
        } else {
            params.put(MERCHANT_FREIGHT_KEY, "");
        }
        // 总运费
        if (!TextUtils.isEmpty(totalFreight)) {
            params.put(TOTAL_FREIGHT_KEY, totalFreight);
        } else {
            params.put(TOTAL_FREIGHT_KEY, "");
        }
        setParams(params);
    }

    /**
     * Follows the same retry rule as OrderAddRequest.LimitedRetryPolicy: zero retries by default,
     * with the limit tracked in its own field.
     */
    public static class LimitedRetryPolicy extends DefaultRetryPolicy {

        public int mMaxNumRetries = 0; /** 最大只能尝试一次请求 */

        public LimitedRetryPolicy() {
            this(DEFAULT_TIMEOUT_MS, 0, DEFAULT_BACKOFF_MULT);
        }

        public LimitedRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
            super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
            mMaxNumRetries = maxNumRetries;
        }

        @Override
        public boolean hasAttemptRemaining() {
            // Attempts remain while the retry count is at most mMaxNumRetries, so with 0 a second
            // attempt is refused.
            return !(getCurrentRetryCount() > mMaxNumRetries);
        }
    }
}
