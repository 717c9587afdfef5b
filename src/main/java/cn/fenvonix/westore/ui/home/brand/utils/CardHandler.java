/*
 * Shows the coupon tab of the main screen for links typed "card", in any case; other links go to
 * super.handleLink(). When the link arrives on the main screen itself, the tab is switched in
 * place. Otherwise a new main screen is launched, and the coupon fragment's class name selects its
 * tab.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.coupon.CouponMainFragmentNew;
import cn.fenvonix.westore.ui.home.MainActivityNew;

import com.ali.fixHelper;

/**
 * 卡卷列表
 * 
 */
public class CardHandler extends LinkAction {

    public final String cardType = "card";

    static {
        // 注册本类 native 方法的实现
        fixHelper.fixfunc(new int[]{779, 780, 781, 782});
        // 永不成立，仅引用 Exists2
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public CardHandler(Activity mContext, LinkAction linkAction) {
        super(linkAction);
        this.mContext = mContext;
    }

    /** The main screen shows its coupon tab. */
    private void showCouponTab() {
        // In this in-place branch prepareLaunch is not called, and wrapIntent works on the intent
        // that started the current activity instead of a new one.
        if (mContext instanceof MainActivityNew) {
            wrapIntent(mContext.getIntent());
            ((MainActivityNew) mContext).switchFragment(CouponMainFragmentNew.class.getName());
        } else {
            prepareLaunch();
            // The fragment is named by its fully qualified class name, the same key switchFragment
            // receives in the branch above.
            Intent intent = MainActivityNew.createIntent(mContext, CouponMainFragmentNew.class.getName());
            wrapIntent(intent);
            mContext.startActivity(intent);
        }
    }

    @Override
    public boolean handleLink() {
        if (linkData != null && !TextUtils.isEmpty(linkData.type) && linkData.type.compareToIgnoreCase(cardType) == 0) {
            showCouponTab();
            return true;
        }
        return super.handleLink();
    }

    @Override
    public String getType() {
        return cardType;
    }

    @Override
    public boolean parseParams(String[] kv) {
        return super.parseParams(kv);
    }

}
