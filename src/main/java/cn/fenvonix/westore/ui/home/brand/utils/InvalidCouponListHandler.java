/*
 * Opens the expired-coupon screen for links typed "coupon_invalid_list", in any case. It passes
 * two values collected from the link, offline_coupons and shanghu_coupons; other links go to
 * super.handleLink(). parseParams stores whichever of those two keys arrives and passes every
 * array on.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.coupon.mine.CouponExpiredActivity;

import com.ali.fixHelper;

/**
 * 失效优惠券列表
 * 
 */
public class InvalidCouponListHandler extends LinkAction {

    public final String couponInvalidListType = "coupon_invalid_list";
    /**
     * This field and the next are parameter keys, not link types, despite their names. Only
     * couponInvalidListType is compared in handleLink.
     */
    public final String offlineCouponsType = "offline_coupons";
    public final String shanghuCouponsType = "shanghu_coupons";

    static {
        // 注册本类 native 方法的实现
        fixHelper.fixfunc(new int[]{1081, 1082, 1083, 1084});
        // 永不成立，仅引用 Exists2
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public InvalidCouponListHandler(Activity mContext, LinkAction linkAction) {
        super(linkAction);
        this.mContext = mContext;
    }

    /** The expired coupons of the offline and merchant code lists (comma-separated). */
    private void openInvalidCoupons(String couponType, String listType) {
        prepareLaunch();
        // offlineCoupons arrives as couponType and shanghuCoupons as listType. Both are passed on
        // as raw strings, unparsed.
        Intent intent = CouponExpiredActivity.createIntent(mContext, couponType, listType);
        wrapIntent(intent);
        mContext.startActivity(intent);
    }

    @Override
    public boolean handleLink() {
        if (linkData != null && !TextUtils.isEmpty(linkData.type) && linkData.type.compareToIgnoreCase(couponInvalidListType) == 0) {
            openInvalidCoupons(linkData.offlineCoupons, linkData.shanghuCoupons);
            return true;
        }
        return super.handleLink();
    }

    @Override
    public String getType() {
        return couponInvalidListType;
    }

    @Override
    public boolean parseParams(String[] kv) {
        // A key without a value leaves both fields as they were.
        if (kv.length > 1) {
            if (offlineCouponsType.equals(kv[0])) {
                linkData.offlineCoupons = kv[1];
            } else if (shanghuCouponsType.equals(kv[0])) {
                linkData.shanghuCoupons = kv[1];
            }
        }
        return super.parseParams(kv);
    }

}
