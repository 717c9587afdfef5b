package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Link handler for one coupon. It reads cp_id, cp_code, cp_type, from and order_id from key=value
 * pairs.
 */
public class CouponDetail extends LinkAction {
    public final String couponKey = "coupon";
    public final String couponSourceKey = "coupon_source";
    public final String couponIdKey = "cp_id";
    public final String cpTypeKey = "cp_type";
    public final String couponCodeKey = "cp_code";
    public final String fromKey = "from";
    public final String orderIdKey = "order_id";

    public final String myValue = "my";
    public final String normalValue = "normal";

    public CouponDetail(Activity context, LinkAction successor) {
        super(successor);
        mContext = context;
    }

    @Override
    public boolean parseParams(String[] pairs) {
        // These defaults are used for any key the link leaves out; cp_id stays 0 when absent.
        long cpIdValue = 0;
        String cpCodeValue = "";
        String cpTypeValue = "";
        String fromValue = "";
        String orderIdValue = "";
        for (String pair : pairs) {
            if (TextUtils.isEmpty(pair)) {
                continue;
            }

            // A pair must split into exactly two parts. "a=b=c" gives three, and "cp_code=" gives
            // one because trailing empty parts are dropped, so both are skipped.
            String[] keyValues = pair.split("=");
            if (keyValues.length != 2) {
                continue;
            }

            if (couponIdKey.equals(keyValues[0])) {
                try {
                    cpIdValue = Long.parseLong(keyValues[1]);
                } catch (NumberFormatException ex) {
                    // A cp_id that is not a whole number aborts the whole parse before any handler
                    // runs.
                    return  false;
                }
            } else if (couponCodeKey.equals(keyValues[0])) {
                cpCodeValue = keyValues[1];
            } else if (cpTypeKey.equals(keyValues[0])) {
                cpTypeValue = keyValues[1];
            } else if (fromKey.equals(keyValues[0])) {
                fromValue = keyValues[1];
            } else if (orderIdKey.equals(keyValues[0])) {
                orderIdValue = keyValues[1];
            }
        }

        // The title is always passed empty, and the from value is passed as the coupon source.
        handleCoupon("", cpIdValue, fromValue, cpTypeValue, cpCodeValue, orderIdValue);

        // The return value is whatever the base class gives for the same pairs.
        return super.parseParams(pairs);
    }

    private void handleCoupon(String title, long cpId, String couponSource, String cpType, String couponCode, String orderId) {
    }


    @Override
    public boolean handleLink() {
        return super.handleLink();
    }

    @Override
    public String getType() {
        return "Coupon";
    }
}
