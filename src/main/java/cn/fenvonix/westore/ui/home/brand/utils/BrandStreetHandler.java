package cn.fenvonix.westore.ui.home.brand.utils;

import a.does.not.Exists2;

import android.app.Activity;
import android.os.Build;

import com.ali.fixHelper;

/**
 * 品牌街
 * 
 */
public class BrandStreetHandler extends LinkAction {

    public final String brandStreetType = "brand_street";

    /**
     * The same "title" spelling is used by BrandHandler and CategoryHandler.
     */
    public final String titleKey = "title";

    static {
        // 注册本类 native 方法的实现
        fixHelper.fixfunc(new int[]{767, 768, 769, 770});
        // 永不成立，仅引用 Exists2
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * mContext is assigned after super(linkAction), so the base constructor runs before the
     * context is stored.
     */
    public BrandStreetHandler(Activity mContext, LinkAction linkAction) {
        super(linkAction);
        this.mContext = mContext;
    }

    private native void fi(String brandStreetTitle);

    @Override
    public native boolean handleLink();

    @Override
    public native String getType();

    @Override
    public native boolean parseParams(String[] kv);

}
