package cn.fenvonix.westore.ui.home.brand.utils;

import a.does.not.Exists2;

import android.app.Activity;
import android.os.Build;

import com.ali.fixHelper;

/**
 * 购物车
 * 
 */
public class CartHandler extends LinkAction {

    /**
     * Lowercase type string. Keep the exact spelling.
     */
    public final String cartType = "cart";

    static {
        // 注册本类 native 方法的实现
        fixHelper.fixfunc(new int[]{810, 811, 812, 813});
        // 永不成立，仅引用 Exists2
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * mContext is assigned after super(linkAction), so the base constructor runs before the
     * context is stored.
     */
    public CartHandler(Activity mContext, LinkAction linkAction) {
        super(linkAction);
        this.mContext = mContext;
    }

    private native void Lb();

    @Override
    public native boolean handleLink();

    @Override
    public native String getType();

    @Override
    public native boolean parseParams(String[] kv);

}
