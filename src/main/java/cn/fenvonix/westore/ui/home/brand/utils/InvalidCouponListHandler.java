package cn.fenvonix.westore.ui.home.brand.utils;

import a.does.not.Exists2;

import android.app.Activity;
import android.os.Build;

import com.ali.fixHelper;

/**
 * 失效优惠券列表
 * 
 */
public class InvalidCouponListHandler extends LinkAction {

    /**
     * Three type strings are declared here, while getType returns a single String.
     */
    public final String couponInvalidListType = "coupon_invalid_list";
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

    /**
     * mContext is assigned after super(linkAction), so the base constructor runs before the
     * context is stored.
     */
    public InvalidCouponListHandler(Activity mContext, LinkAction linkAction) {
        super(linkAction);
        this.mContext = mContext;
    }

    private native void au(String couponType, String listType);

    @Override
    public native boolean handleLink();

    @Override
    public native String getType();

    @Override
    public native boolean parseParams(String[] kv);

}
