/*
 * Opens the category screen for links typed "category", in any case, built from values collected
 * earlier by parseParams (category_id, ptype, mall_id, sort, is_index_cate) plus the title. Any
 * other link goes to super.handleLink(). The category id must parse as an int, and so must ptype
 * when it is present. A parse failure still counts as handled.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.home.category.CategoryActivity;

import com.ali.fixHelper;

/**
 * 分类列表
 *
 */
public class CategoryHandler extends LinkAction {

    public final String categoryType = "category";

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

    public CategoryHandler(Activity mContext, LinkAction linkAction) {
        super(linkAction);
        this.mContext = mContext;
    }

    private void openCategory(String categoryId, int ptype, String title,
                          String mallId, String sort, String isIndexCate) {
        // This parse happens before prepareLaunch, so a bad id throws NumberFormatException before
        // anything is prepared or launched. For example, "12" gives 12, while "abc" or null
        // aborts.
        int id = Integer.parseInt(categoryId);
        prepareLaunch();
        Intent intent = CategoryActivity.createIntent(mContext, title, id, mallId,
                String.valueOf(ptype), sort, isIndexCate);
        wrapIntent(intent);
        mContext.startActivity(intent);
    }

    @Override
    public boolean handleLink() {
        if (linkData != null && !TextUtils.isEmpty(linkData.type) && linkData.type.compareToIgnoreCase(categoryType) == 0) {
            try {
                // An empty or missing ptype means 0. A non-numeric ptype throws here and lands in
                // the catch below, just like a bad category id.
                openCategory(linkData.categoryId, TextUtils.isEmpty(linkData.ptype) ? 0 : Integer.parseInt(linkData.ptype), linkData.title,
                        linkData.mall_id, linkData.sort, linkData.isIndexCate);
                return true;
            } catch (NumberFormatException e) {
                // A missing or malformed category id opens nothing.
                return true;
            }
        }
        return super.handleLink();
    }

    @Override
    public String getType() {
        return categoryType;
    }

    @Override
    public boolean parseParams(String[] kv) {
        // Each call sets at most one field. A later array with the same key overwrites the earlier
        // value, and every array still reaches super.parseParams.
        if (kv.length > 1) {
            if (categoryIdKey.equals(kv[0])) {
                linkData.categoryId = kv[1];
            } else if (ptypeKey.equals(kv[0])) {
                linkData.ptype = kv[1];
            } else if (mallIdKey.equals(kv[0])) {
                linkData.mall_id = kv[1];
            } else if (sortKey.equals(kv[0])) {
                linkData.sort = kv[1];
            } else if (isIndexCateKey.equals(kv[0])) {
                linkData.isIndexCate = kv[1];
            }
        }
        return super.parseParams(kv);
    }

}
