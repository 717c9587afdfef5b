package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.coupon.CouponDetailActivity;

/**
 * Link handler for one coupon. It reads cp_id, cp_code, cp_type, coupon_source and order_id from
 * key=value pairs.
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
        if (couponIdKey.equals(pairs[0])) {
            try {
                // A cp_id that is not a whole number is not parsed.
                linkData.couponId = String.valueOf(Long.parseLong(pairs[1]));
            } catch (NumberFormatException ex) {
                return  false;
            }
        } else if (couponCodeKey.equals(pairs[0])) {
            linkData.cp_code = pairs[1];
        } else if (cpTypeKey.equals(pairs[0])) {
            linkData.cp_type = pairs[1];
        } else if (couponSourceKey.equals(pairs[0])) {
            linkData.coupon_source = pairs[1];
        } else if (orderIdKey.equals(pairs[0])) {
            linkData.orderNo = pairs[1];
        }

        return super.parseParams(pairs);
    }

    /** The member's coupon, as the member's coupon list opens it (is_store false for a shanghu coupon). */
    private void handleCoupon(String title, long cpId, String couponSource, String cpType, String couponCode, String orderId) {
        prepareLaunch();
        Intent intent = CouponDetailActivity.buildMyCouponIntent(mContext, couponSource, cpId, cpType, couponCode, orderId, orderId);
        wrapIntent(intent);
        mContext.startActivity(intent);
    }


    @Override
    public boolean handleLink() {
        // A coupon link opens the coupon it names (cp_id 0 without one).
        if (couponKey.equalsIgnoreCase(type)) {
            handleCoupon(linkData.title, TextUtils.isEmpty(linkData.couponId) ? 0 : Long.parseLong(linkData.couponId),
                    linkData.coupon_source, linkData.cp_type, linkData.cp_code, linkData.orderNo);
            return true;
        }
        return super.handleLink();
    }

    @Override
    public String getType() {
        return "Coupon";
    }
}
