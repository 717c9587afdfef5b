/*
 * Builds the order-add request. The constructor fixes a retry policy that never resends, and
 * setParams turns the checkout choices into one parameter map that it hands to addParams. Delivery
 * fields are chosen by deliveryWay and invoice fields by isNeedInvoice, while four optional text
 * fields are always present and left empty when blank. Before the map is added, a copy without the
 * access token is logged.
 */
package cn.fenvonix.westore.models.order;

import android.text.TextUtils;

import cn.fenvonix.westore.common.log.THLog;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.order.OrderSubmitEntity;

import com.android.volley.DefaultRetryPolicy;

import java.util.HashMap;

/**
 * 订单提交
 * 
 */
public class OrderSubmitModel extends BaseModel<OrderSubmitEntity> {

    /**
     * Values for is_need_invoice. Only 1 makes setParams add the invoice title and content type.
     */
    public static final int VALUE_NEED_INVOICE_NOT = 0;
    public static final int VALUE_NEED_INVOICE = 1;

    /**
     * Values for invoice_content_type, from 1 to 10. setParams sends the given int as decimal text
     * and does not check it against this range.
     */
    public static final int VALUE_INVOICE_CONTENT_TYPE_DETAIL = 1;
    public static final int VALUE_INVOICE_CONTENT_TYPE_OFFICE = 2;
    public static final int VALUE_INVOICE_CONTENT_TYPE_COM = 3;
    public static final int VALUE_INVOICE_CONTENT_TYPE_FOOD = 4;
    public static final int VALUE_INVOICE_CONTENT_TYPE_DRESS = 5;
    public static final int VALUE_INVOICE_CONTENT_TYPE_GIFT = 6;
    public static final int VALUE_INVOICE_CONTENT_TYPE_WRITING = 7;
    public static final int VALUE_INVOICE_CONTENT_TYPE_LABOUR = 8;
    public static final int VALUE_INVOICE_CONTENT_TYPE_GEAR = 9;
    public static final int VALUE_INVOICE_CONTENT_TYPE_CLEAR = 10;

    /**
     * Values for delivery_way. In setParams, 0 adds the address and time fields, 1 adds the
     * self-fetch fields, and any other value adds neither group.
     */
    public static final int VALUE_DELIVERY_WAY_SEND = 0;// 配送
    public static final int VALUE_DELIVERY_WAY_GET = 1;// 自提

    /**
     * These delivery_day values share 1 and 2 with the day-or-night group below, so the key sent
     * with a value decides what it means.
     */
    public static final int VALUE_DELIVERY_DAY_WORK = 1;// 工作日
    public static final int VALUE_DELIVERY_DAY_HOLIDAY = 2;// 节假日
    public static final int VALUE_DELIVERY_DAY_ALL = 3;// 全天

    /**
     * Values for delivery_day_or_night, which is sent only when delivery_way is 0.
     */
    public static final int VALUE_DELIVERY_DAY_DAY = 1;// 白天
    public static final int VALUE_DELIVERY_DAY_NIGHT = 2;// 晚上
    
    public static String PARAM_USER_ID = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String PARAM_DELIVERY_WAY = "delivery_way";
    public static String PARAM_DELIVERY_ADDRESS_ID = "delivery_address_id";
    public static String PARAM_DELIVERY_DAY = "delivery_day";
    public static String PARAM_DELIVERY_DAY_OR_NIGHT = "delivery_day_or_night";
    public static String PARAM_TAKE_DELIVERY_DATE = "take_delivery_date";
    public static String PARAM_IS_NEED_INVOICE = "is_need_invoice";
    public static String PARAM_INVOICE_TITLE = "invoice_title";
    public static String PARAM_INVOICE_CONTENT_TYPE = "invoice_content_type";
    public static String PARAM_REMARK = "remark";
    public static String PARAM_GOODS_CODE = "goods_code";
    public static String PARAM_SELF_FETCH_USERNAME = "self_fetch_username";
    public static String PARAM_SELF_FETCH_PHONE = "self_fetch_phone";
    public static String PARAM_SELF_FETCH_ADDRESS_ID = "self_fetch_address_id";
    public static String PARAM_MERCHANT_FREIGHT = "merchant_freight";
    public static String PARAM_TOTAL_FREIGHT = "total_freight";

    /**
     * Passing a NonRetryPolicy means a failed submit is not sent a second time by the retry
     * policy.
     */
    public OrderSubmitModel(RequestListener listener) {
        super(listener, new NonRetryPolicy());
    }

    @Override
    public int getHttpMethod() {
        return 1;
    }

    @Override
    public String getRequestPath() {
        return "/order/add";
    }

    @Override
    public Class<OrderSubmitEntity> getClazz() {
        return OrderSubmitEntity.class;
    }

    /**
     * 设置数据
     */
    public void setParams(int userId, String accessToken, int deliveryWay,
            String deliveryAddressId, int deliveryDay,
            int deliveryDayOrNight, String takeDeliveryDate,
            int isNeedInvoice, String invoiceTitle, int invoiceContentType,
            String remark, String goodsCode, String getName, String getPhone, String getAddressId, String merchant_freight, String total_freight) {
        // Every key is distinct, so each put adds one entry. For example, way 1 without an invoice
        // gives 12 entries, and way 0 with an invoice gives 13.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(PARAM_USER_ID, String.valueOf(userId));
        // For a String argument, String.valueOf returns the text unchanged, or the text null when
        // the token is null.
        params.put(PARAM_ACCESS_TOKEN,
                new StringBuilder(String.valueOf(accessToken)).toString());
        params.put(PARAM_DELIVERY_WAY, new StringBuilder(
                String.valueOf(deliveryWay)).toString());
        // 配送
        if (deliveryWay == VALUE_DELIVERY_WAY_SEND) {
            // For delivery way 0, the address id is put as given, even when null; day and
            // day-or-night are ints turned into decimal text.
            params.put(PARAM_DELIVERY_ADDRESS_ID, deliveryAddressId);
            params.put(PARAM_DELIVERY_DAY, new StringBuilder(
                    String.valueOf(deliveryDay)).toString());
            params.put(PARAM_DELIVERY_DAY_OR_NIGHT, new StringBuilder(
                    String.valueOf(deliveryDayOrNight)).toString());
        }
        // 自提
        else if (deliveryWay == VALUE_DELIVERY_WAY_GET) {
            // For delivery way 1, the date and the three self-fetch values go in as given. A null
            // argument is stored as a null map value, unlike the blank-to-empty handling of the
            // four fields further down.
            params.put(PARAM_TAKE_DELIVERY_DATE, takeDeliveryDate);
            params.put(PARAM_SELF_FETCH_USERNAME, getName);
            params.put(PARAM_SELF_FETCH_PHONE, getPhone);
            params.put(PARAM_SELF_FETCH_ADDRESS_ID, getAddressId);
        }
        // is_need_invoice is always sent. Only the value 1 adds the invoice fields, so a value of
        // 2, for example, sends the flag alone.
        params.put(PARAM_IS_NEED_INVOICE, new StringBuilder(
                String.valueOf(isNeedInvoice)).toString());
        // 需要发票
        if (isNeedInvoice == VALUE_NEED_INVOICE) {
            // Title and content type are sent only when an invoice is wanted; content type 4, for
            // example, goes out as "4".
            params.put(PARAM_INVOICE_TITLE, invoiceTitle);
            params.put(PARAM_INVOICE_CONTENT_TYPE, new StringBuilder(
                    String.valueOf(invoiceContentType)).toString());
        }
        // TextUtils.isEmpty is true for null and for zero length, so remark is always present and
        // never null.
        if (!TextUtils.isEmpty(remark)) {
            params.put(PARAM_REMARK, remark);
        } else {
            params.put(PARAM_REMARK, "");
        }
        // goods_code follows the same rule: a blank value becomes an empty string, so the key is
        // always in the map.
        if (!TextUtils.isEmpty(goodsCode)) {
            params.put(PARAM_GOODS_CODE, goodsCode);
        } else {
            params.put(PARAM_GOODS_CODE, "");
        }
        
        // merchant_freight is sent as the caller's text, for example "12.00", or as an empty
        // string when null or empty. No number parsing happens here.
        if (!TextUtils.isEmpty(merchant_freight)) {
            params.put(PARAM_MERCHANT_FREIGHT, merchant_freight);
        } else {
            params.put(PARAM_MERCHANT_FREIGHT, "");
        }
        
        // total_freight follows the same rule, so both freight keys are always present together.
        if (!TextUtils.isEmpty(total_freight)) {
            params.put(PARAM_TOTAL_FREIGHT, total_freight);
        } else {
            params.put(PARAM_TOTAL_FREIGHT, "");
        }

        // 日志中不输出访问令牌
        HashMap<String, String> logParams = new HashMap<String, String>(params);
        // The token is removed from the copy only. Removing it from params would drop it from the
        // map handed to addParams.
        logParams.remove(PARAM_ACCESS_TOKEN);
        THLog.e("OrderSubmit", logParams.toString());
        addParams(params);
    }
    
    /**
     * A DefaultRetryPolicy that stores maxNumRetries in its own field, which hasAttemptRemaining
     * compares against.
     */
    static class NonRetryPolicy extends DefaultRetryPolicy {
        private int mMaxNumRetries = 0;

        /**
         * Constructs a new retry policy.
         * 
         * @param initialTimeoutMs
         *            The initial timeout for the policy.
         * @param maxNumRetries
         *            The maximum number of retries.
         * @param backoffMultiplier
         *            Backoff multiplier for the policy.
         */
        public NonRetryPolicy(int initialTimeoutMs, int maxNumRetries,
                float backoffMultiplier) {
            super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
            // Copied here so that hasAttemptRemaining reads the same limit that was passed to the
            // parent.
            mMaxNumRetries = maxNumRetries;
        }

        /**
         * This no-argument form is the one OrderSubmitModel uses: Volley's default timeout and
         * backoff, with a limit of zero retries.
         */
        public NonRetryPolicy() {
            this(DEFAULT_TIMEOUT_MS, 0 /* no retries */,
                    DEFAULT_BACKOFF_MULT);
        }

        @Override
        protected boolean hasAttemptRemaining() {
            // Volley's retry step raises the count on each failure and then checks this. With a
            // limit of 0, the first failure brings the count to 1, 1 <= 0 is false, and the error
            // is passed on instead of being retried.
            return getCurrentRetryCount() <= mMaxNumRetries;
        }
    }
}
