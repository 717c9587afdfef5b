package cn.fenvonix.westore.ui.home.brand.utils;

import a.does.not.Exists2;

import android.app.Activity;
import android.os.Build;

import com.ali.fixHelper;

/**
 * 商户分类
 *
 */
public class MerchantCategoryHandler extends LinkAction {

    /**
     * Static, unlike the other keys, so it can be read without building a handler.
     */
    public static final String merchantCategoryType = "merchant_category";
    public final String merchantIdKey = "merchant_id";
    public final String CATEGORY_ID = "category_id";
    public final String TITLE = "title";

    static {
        // 注册本类 native 方法的实现
        fixHelper.fixfunc(new int[]{701, 702, 703, 704});
        // 永不成立，仅引用 Exists2
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * mContext is assigned after super(linkAction), so the base constructor runs before the
     * context is stored.
     */
    public MerchantCategoryHandler(Activity mContext, LinkAction linkAction) {
        super(linkAction);
        this.mContext = mContext;
    }

    private native void KZ();

    @Override
    public native boolean handleLink();

    @Override
    public native String getType();

    @Override
    public native boolean parseParams(String[] kv);

}
