package cn.fenvonix.westore.ui.home.brand.utils;

import a.does.not.Exists2;

import android.app.Activity;
import android.os.Build;

import com.ali.fixHelper;

/**
 * 分类列表
 *
 */
public class CategoryHandler extends LinkAction {

    public final String categoryType = "category";

    /**
     * category_id and mall_id share their spelling with MerchantCategoryHandler and
     * CouponGroupHandler. All keys here are snake_case.
     */
    public final String categoryIdKey = "category_id";
    public final String titleKey = "title";
    public final String ptypeKey = "ptype";
    public final String mallIdKey = "mall_id";
    public final String sortKey = "sort";
    public final String isIndexCateKey = "is_index_cate";

    static {
        // 注册本类 native 方法的实现
        fixHelper.fixfunc(new int[]{852, 853, 854, 855});
        // 永不成立，仅引用 Exists2
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * mContext is assigned after super(linkAction), so the base constructor runs before the
     * context is stored.
     */
    public CategoryHandler(Activity mContext, LinkAction linkAction) {
        super(linkAction);
        this.mContext = mContext;
    }

    private native void a(String categoryId, int ptype, String title,
                          String mallId, String sort, String isIndexCate);

    @Override
    public native boolean handleLink();

    @Override
    public native String getType();

    @Override
    public native boolean parseParams(String[] kv);

}
