/*
 * Handles links whose type is "brand", in any case, by opening the brand detail screen; every
 * other link goes to super.handleLink(). Each parseParams call gets one key/value array. brand_id
 * fills linkData.brandId and store_id fills linkData.mMerchantId, and every array is then passed
 * on to super.parseParams. Those fields are read only when handleLink runs, so parsing has to come
 * first.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import a.does.not.Exists2;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.home.brand.BrandDetailActivity;

import com.ali.fixHelper;

/**
 * 品牌
 * 
 */
public class BrandHandler extends LinkAction {

    public final String brandType = "brand";

    public final String titleKey = "title";
    public final String brandIdKey = "brand_id";
    public final String storeIdKey = "store_id";

    static {
        // 注册本类 native 方法的实现
        fixHelper.fixfunc(new int[]{723, 724, 725, 726});
        // 永不成立，仅引用 Exists2
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public BrandHandler(Activity mContext, LinkAction linkAction) {
        super(linkAction);
        this.mContext = mContext;
    }

    /** Opens the brand's page: brand_id is the brand, store_id its store. */
    private void openBrand() {
        prepareLaunch();
        // The source argument is always the string "link". The title is read from linkData even
        // though this class does not parse titleKey itself.
        BrandDetailActivity.startByLink(mContext, "link", linkData.title, linkData.brandId, linkData.mMerchantId);
    }

    @Override
    public boolean handleLink() {
        if (linkData != null && !TextUtils.isEmpty(linkData.type) && linkData.type.compareToIgnoreCase(brandType) == 0) {
            openBrand();
            return true;
        }
        return super.handleLink();
    }

    @Override
    public String getType() {
        return brandType;
    }

    @Override
    public boolean parseParams(String[] kv) {
        // A one-element array (a key with no value) skips the lookup but still reaches
        // super.parseParams. An empty array also passes this check without an index error.
        if (kv.length > 1) {
            if (brandIdKey.equals(kv[0])) {
                linkData.brandId = kv[1];
            } else if (storeIdKey.equals(kv[0])) {
                linkData.mMerchantId = kv[1];
            }
        }
        return super.parseParams(kv);
    }

}
