package cn.fenvonix.westore.ui.home.brand.utils;

import a.does.not.Exists2;

import android.app.Activity;
import android.os.Build;

import com.ali.fixHelper;

/**
 * 卡券分组
 *
 */
public class CouponGroupHandler extends LinkAction {

    public final String couponGroupType = "coupon_group";

    public final String mallIdKey = "mall_id";
    /**
     * Spelled in camelCase, unlike the snake_case keys around it. Keep this exact spelling.
     */
    public final String listTypeKey = "listType";
    public final String cpTypeKey = "cp_type";
    public final String channelKey = "channel";
    public final String titleKey = "title";

    static {
        // 注册本类 native 方法的实现
        fixHelper.fixfunc(new int[]{1012, 1013, 1014, 1015});
        // 永不成立，仅引用 Exists2
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * mContext is assigned after super(linkAction), so the base constructor runs before the
     * context is stored.
     */
    public CouponGroupHandler(Activity mContext, LinkAction linkAction) {
        super(linkAction);
        this.mContext = mContext;
    }

    private native void d(String couponListTitle, String mallId, String listType, String cpType, String channel);

    @Override
    public native boolean handleLink();

    @Override
    public native String getType();

    @Override
    public native boolean parseParams(String[] kv);

}
