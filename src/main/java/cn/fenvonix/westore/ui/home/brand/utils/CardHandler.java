package cn.fenvonix.westore.ui.home.brand.utils;

import a.does.not.Exists2;

import android.app.Activity;
import android.os.Build;

import com.ali.fixHelper;

/**
 * 卡卷列表
 * 
 */
public class CardHandler extends LinkAction {

    /**
     * Lowercase type string. Keep the exact spelling.
     */
    public final String cardType = "card";

    static {
        // 注册本类 native 方法的实现
        fixHelper.fixfunc(new int[]{779, 780, 781, 782});
        // 永不成立，仅引用 Exists2
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * mContext is assigned after super(linkAction), so the base constructor runs before the
     * context is stored.
     */
    public CardHandler(Activity mContext, LinkAction linkAction) {
        super(linkAction);
        this.mContext = mContext;
    }

    private native void La();

    @Override
    public native boolean handleLink();

    @Override
    public native String getType();

    @Override
    public native boolean parseParams(String[] kv);

}
