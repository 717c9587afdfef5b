/*
 * Builds the POST that submits delivery, invoice, freight and optional identity and store details
 * to /order/add, and parses the reply as an OrderSubmitEntity. A caller constructs it with either
 * callback type and then calls submitOrder once to assemble the parameter map, which goes to the
 * base class through setParams. Both constructors install the nested LimitedRetryPolicy, whose
 * default allows zero retries, so the retry policy does not resend a failed submission. The int
 * constants give names to the values that submitOrder compares deliveryWay and isNeedInvoice
 * against.
 */
package cn.fenvonix.westore.models.order;

import android.text.TextUtils;

import cn.fenvonix.thbase.log.LogUtil;
import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.order.OrderSubmitEntity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import java.util.HashMap;

/**
 * Description 提交配送信息接口形成订单
 */
public class OrderAddRequest extends SecureModel<OrderSubmitEntity> {

    /**
     * GROUP_A_ZERO and GROUP_A_ONE are the deliveryWay values on which submitOrder chooses between
     * the address branch and the pickup branch.
     */
    public static final int GROUP_A_ONE = 1;
    public static final int GROUP_A_ZERO = 0;

    /**
     * GROUP_B_ONE is the isNeedInvoice value that makes submitOrder add the invoice title and
     * content type.
     */
    public static final int GROUP_B_ZERO = 0;
    public static final int GROUP_B_ONE = 1;

    public static final int GROUP_C_ONE = 1;
    public static final int GROUP_C_TWO = 2;
    public static final int GROUP_C_THREE = 3;

    public static final int GROUP_D_ONE = 1;
    public static final int GROUP_D_TWO = 2;

    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
    public static final int VALUE_THREE = 3;
    public static final int VALUE_FOUR = 4;
    public static final int VALUE_FIVE = 5;
    public static final int VALUE_SIX = 6;
    public static final int VALUE_SEVEN = 7;
    public static final int VALUE_EIGHT = 8;
    public static final int VALUE_NINE = 9;
    public static final int VALUE_TEN = 10;

    /**
     * Form field names under which submitOrder sends each value.
     */
    public static String USER_ID_KEY = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String DELIVERY_WAY_KEY = "delivery_way";
    public static String DELIVERY_ADDRESS_ID_KEY = "delivery_address_id";
    public static String DELIVERY_DAY_KEY = "delivery_day";
    public static String DELIVERY_DAY_OR_NIGHT_KEY = "delivery_day_or_night";
    public static String TAKE_DELIVERY_DATE_KEY = "take_delivery_date";
    public static String IS_NEED_INVOICE_KEY = "is_need_invoice";
    public static String INVOICE_TITLE_KEY = "invoice_title";
    public static String INVOICE_CONTENT_TYPE_KEY = "invoice_content_type";
    public static String REMARK_KEY = "remark";
    public static String GOODS_CODE_KEY = "goods_code";
    public static String SELF_FETCH_USERNAME_KEY = "self_fetch_username";
    public static String SELF_FETCH_PHONE_KEY = "self_fetch_phone";
    public static String SELF_FETCH_ADDRESS_ID_KEY = "self_fetch_address_id";
    public static String MERCHANT_FREIGHT_KEY = "merchant_freight";
    public static String TOTAL_FREIGHT_KEY = "total_freight";
    public static String ID_CARD_KEY = "id_card";
    public static String ID_NAME_KEY = "id_name";
    public static String STORE_ID_KEY = "store_id";
    public static String ARRIVAL_TIME_KEY = "arrival_time";
    public static String MIN_HOURS_KEY = "min_hours";
    public static String MAX_HOURS_KEY = "max_hours";

    public static String COUPON_NO_KEY = "coupon_no";
    public static String COUPON_ID_KEY = "coupon_id";
    public static String COUPON_BOUND_KEY = "coupon_bound";
    public static String COUPON_PARVALUE_KEY = "coupon_parvalue";

    public OrderAddRequest(ResponseCallback responseCallback) {
        // Each constructor gives the base class a new LimitedRetryPolicy that allows zero retries.
        super(responseCallback, new LimitedRetryPolicy());
    }

    public OrderAddRequest(ResultCallback resultCallback) {
        super(resultCallback, new LimitedRetryPolicy());
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getPath() {
        return "/order/add";
    }

    @Override
    public Class<OrderSubmitEntity> getEntityClass() {
        return OrderSubmitEntity.class;
    }

    /**
     * 订单提交 - 配送方式
     *
     * @param deliveryWay                    配送方式
     * @param deliveryAddressId              常规配送地址id
     */
    public void submitOrder(int deliveryWay, String deliveryAddressId,
                            int deliveryDay, int deliveryDayOrNight, String takeDeliveryDate, int isNeedInvoice, String invoiceTitle,
                            int invoiceContentType, String remark, String goodsCode,
                            String selfFetchUsername, String selfFetchPhone,
                            String selfFetchAddressId, String merchantFreight,
                            String totalFreight, String idCard, String idName, String storeId,
                            String arrivalTime, String minHours, String maxHours, String merchantFreightList,
                            int isOpenedStoreService) {
        // Builds the whole map in one pass. delivery_way is always sent, and the fields after it
        // depend on its value. Example: deliveryWay 2 matches neither branch, so no address, day
        // or pickup field is added at all.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(DELIVERY_WAY_KEY, "" + deliveryWay);
        // Regular delivery sends the address id, and the day and day-or-night ints become decimal
        // strings, e.g. deliveryDay 3 is sent as "3".
        if (deliveryWay == GROUP_A_ZERO) {/** 常规配送 */
            params.put(DELIVERY_ADDRESS_ID_KEY, deliveryAddressId);
            params.put(DELIVERY_DAY_KEY, "" + deliveryDay);
            params.put(DELIVERY_DAY_OR_NIGHT_KEY, "" + deliveryDayOrNight);
        } else if (deliveryWay == GROUP_A_ONE) {/** 上门自提 */
            params.put(TAKE_DELIVERY_DATE_KEY, takeDeliveryDate);    /** 取货日期 */
            params.put(SELF_FETCH_USERNAME_KEY, selfFetchUsername);
            params.put(SELF_FETCH_PHONE_KEY, selfFetchPhone);
            params.put(SELF_FETCH_ADDRESS_ID_KEY, selfFetchAddressId);
        }
        // is_need_invoice is always sent. Title and content type are added only when it equals
        // GROUP_B_ONE, so with 0 any invoiceTitle passed in is ignored.
        params.put(IS_NEED_INVOICE_KEY, "" + isNeedInvoice);   /** 1-是，0-否 */
        if (isNeedInvoice == GROUP_B_ONE) {
            params.put(INVOICE_TITLE_KEY, invoiceTitle);    /** 发票抬头 */
            params.put(INVOICE_CONTENT_TYPE_KEY, "" + invoiceContentType);  /** 发票内容 */
        }
        /** 备注 */
        if (!TextUtils.isEmpty(remark)) {
            // remark, goods_code, merchant_freight and total_freight are always present.
            // TextUtils.isEmpty is true for both null and "", so either case is sent as an empty
            // string rather than as a missing key.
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

        // The identity, store, arrival and hour fields below are optional. When one is null or
        // empty, its key is left out entirely instead of being sent empty.
        if (!TextUtils.isEmpty(idCard)) {
            params.put(ID_CARD_KEY, idCard);
        }

        if (!TextUtils.isEmpty(idName)) {
            params.put(ID_NAME_KEY, idName);
        }

        if (!TextUtils.isEmpty(storeId)) {
            params.put(STORE_ID_KEY, storeId);
        }

        if (!TextUtils.isEmpty(arrivalTime)) {
            params.put(ARRIVAL_TIME_KEY, arrivalTime);
        }

        if (!TextUtils.isEmpty(minHours)) {
            params.put(MIN_HOURS_KEY, minHours);
        }

        if (!TextUtils.isEmpty(maxHours)) {
            params.put(MAX_HOURS_KEY, maxHours);
        }

        // The int flag is sent as decimal text, e.g. 1 becomes "1".
        params.put("select_delivery_now", isOpenedStoreService + "");

        // merchantFreightList goes in unchanged, with none of the emptiness checks used for the
        // freight fields above.
        params.put("merchant_freight_list", merchantFreightList);

        // Logs the complete parameter map under the tag OrderSubmit before handing it over.
        LogUtil.error("OrderSubmit", params.toString());

        setParams(params);
    }

    /**
     * Retry policy that keeps its own copy of the retry limit. The no-argument form uses Volley's
     * default timeout and backoff with zero retries.
     */
    public static class LimitedRetryPolicy extends DefaultRetryPolicy {

        /**
         * Set from the constructor's maxNumRetries, and it is the limit that hasAttemptRemaining
         * checks.
         */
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
            // True while the retry count has not passed the limit. With the default of 0, a count
            // of 0 gives true and a count of 1 gives false, so no attempt remains after the first
            // failed try.
            return !(getCurrentRetryCount() > mMaxNumRetries);
        }
    }
}
