/*
 * Opens the brand detail screen for one merchant's category when a link's type is
 * "merchant_category", in any case; other links go to super.handleLink(). parseParams records
 * merchant_id into linkData.mMerchantId and category_id into linkData.categoryId. The title is
 * read from linkData at launch.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.home.brand.BrandDetailActivity;

import com.ali.fixHelper;

/**
 * 商户分类
 *
 */
public class MerchantCategoryHandler extends LinkAction {

    /**
     * This is the only static one of the four constants, so the type string can be read without an
     * instance.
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

    public MerchantCategoryHandler(Activity mContext, LinkAction linkAction) {
        super(linkAction);
        this.mContext = mContext;
    }

    /** Opens the merchant's goods of one shop category. */
    private void openMerchantCategory() {
        prepareLaunch();
        // Merchant id, title and category id fill their slots. The two nulls and the true/false
        // pair are the same for every merchant-category link.
        Intent intent = BrandDetailActivity.buildIntent(mContext, linkData.mMerchantId, linkData.title, null,
                linkData.categoryId, null, true, false);
        wrapIntent(intent);
        mContext.startActivity(intent);
    }

    @Override
    public boolean handleLink() {
        if (linkData != null && !TextUtils.isEmpty(linkData.type) && linkData.type.compareToIgnoreCase(merchantCategoryType) == 0) {
            openMerchantCategory();
            return true;
        }
        return super.handleLink();
    }

    @Override
    public String getType() {
        return merchantCategoryType;
    }

    @Override
    public boolean parseParams(String[] kv) {
        // category_id goes into the same linkData.categoryId field that CategoryHandler fills.
        if (kv.length > 1) {
            if (merchantIdKey.equals(kv[0])) {
                linkData.mMerchantId = kv[1];
            } else if (CATEGORY_ID.equals(kv[0])) {
                linkData.categoryId = kv[1];
            }
        }
        return super.parseParams(kv);
    }

}
