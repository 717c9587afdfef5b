/*
 * Shows the cart tab of the main screen for links typed "cart", in any case; any other link goes
 * to super.handleLink(). If the current activity already is the main screen, it just switches
 * fragments. Otherwise a fresh main screen is started, with the cart fragment's class name
 * choosing the tab.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.home.MainActivityNew;
import cn.fenvonix.westore.ui.mine.trolley.TrolleyFragment;

import com.ali.fixHelper;

/**
 * 购物车
 * 
 */
public class CartHandler extends LinkAction {

    public final String cartType = "cart";

    static {
        // 注册本类 native 方法的实现
        fixHelper.fixfunc(new int[]{810, 811, 812, 813});
        // 永不成立，仅引用 Exists2
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public CartHandler(Activity mContext, LinkAction linkAction) {
        super(linkAction);
        this.mContext = mContext;
    }

    /** The main screen shows its cart tab. */
    private void showCartTab() {
        // Here no new activity starts, so prepareLaunch is skipped. wrapIntent is applied to the
        // intent of the running main screen.
        if (mContext instanceof MainActivityNew) {
            wrapIntent(mContext.getIntent());
            ((MainActivityNew) mContext).switchFragment(TrolleyFragment.class.getName());
        } else {
            prepareLaunch();
            // The same TrolleyFragment class name used by switchFragment above picks the tab when
            // the new screen opens.
            Intent intent = MainActivityNew.createIntent(mContext, TrolleyFragment.class.getName());
            wrapIntent(intent);
            mContext.startActivity(intent);
        }
    }

    @Override
    public boolean handleLink() {
        if (linkData != null && !TextUtils.isEmpty(linkData.type) && linkData.type.compareToIgnoreCase(cartType) == 0) {
            showCartTab();
            return true;
        }
        return super.handleLink();
    }

    @Override
    public String getType() {
        return cartType;
    }

    @Override
    public boolean parseParams(String[] kv) {
        return super.parseParams(kv);
    }

}
