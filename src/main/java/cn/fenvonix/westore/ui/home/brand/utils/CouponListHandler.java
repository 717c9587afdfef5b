/*
 * Opens the user's coupon list for links typed "coupon_list", in any case, with no parameters of
 * its own; other links go to super.handleLink().
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.coupon.mine.CouponListActivity;

import com.ali.fixHelper;

/**
 * 卡券列表
 * 
 */
public class CouponListHandler extends LinkAction {

    public final String couponListType = "coupon_list";

    static {
        // 注册本类 native 方法的实现
        fixHelper.fixfunc(new int[]{1050, 1051, 1052, 1053});
        // 永不成立，仅引用 Exists2
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public CouponListHandler(Activity mContext, LinkAction linkAction) {
        super(linkAction);
        this.mContext = mContext;
    }

    private void openCouponList() {
        prepareLaunch();
        // The second argument is always null, because this handler parses no parameter that could
        // fill it.
        Intent intent = CouponListActivity.createIntent(mContext, null);
        wrapIntent(intent);
        mContext.startActivity(intent);
    }

    @Override
    public boolean handleLink() {
        // linkData must be non-null and type non-empty before the comparison, so a bare link falls
        // through instead of throwing.
        if (linkData != null && !TextUtils.isEmpty(linkData.type) && linkData.type.compareToIgnoreCase(couponListType) == 0) {
            openCouponList();
            return true;
        }
        return super.handleLink();
    }

    @Override
    public String getType() {
        return couponListType;
    }

    @Override
    public boolean parseParams(String[] kv) {
        return super.parseParams(kv);
    }

}
