/*
 * Opens the screen of soon-to-expire coupons for links typed "will_invalid_coupon", in any case,
 * passing the coupon_source value that parseParams collected; other links go to
 * super.handleLink().
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.coupon.mine.CouponTimeoutingActivity;

import com.ali.fixHelper;

/**
 * 即将过期的优惠券
 *
 */
public class WillInvalidCouponHandler extends LinkAction {

    public final String willInvalidCouponType = "will_invalid_coupon";
    public final String couponSourceKey = "coupon_source";

    static {
        // 注册本类 native 方法的实现
        fixHelper.fixfunc(new int[]{1113, 1114, 1115, 1116});
        // 永不成立，仅引用 Exists2
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public WillInvalidCouponHandler(Activity mContext, LinkAction linkAction) {
        super(linkAction);
        this.mContext = mContext;
    }

    private void openExpiringCoupons(String couponSource) {
        prepareLaunch();
        // couponSource is passed unchecked, so a link without coupon_source still opens the screen
        // with whatever linkData.coupon_source held.
        Intent intent = CouponTimeoutingActivity.createIntent(mContext, couponSource);
        wrapIntent(intent);
        mContext.startActivity(intent);
    }

    @Override
    public boolean handleLink() {
        if (linkData != null && !TextUtils.isEmpty(linkData.type) && linkData.type.compareToIgnoreCase(willInvalidCouponType) == 0) {
            openExpiringCoupons(linkData.coupon_source);
            return true;
        }
        return super.handleLink();
    }

    @Override
    public String getType() {
        return willInvalidCouponType;
    }

    @Override
    public boolean parseParams(String[] kv) {
        // Only coupon_source is read here, and a later coupon_source array overwrites an earlier
        // one. Every array, matched or not, still goes to super.parseParams.
        if (kv.length > 1) {
            if (couponSourceKey.equals(kv[0])) {
                linkData.coupon_source = kv[1];
            }
        }
        return super.parseParams(kv);
    }

}
