/*
 * Opens the brand street screen for links typed "brand_street", compared without regard to case,
 * using linkData.title as its title. Any other link is handed to super.handleLink(). No parameters
 * of its own are parsed, so parseParams only delegates.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.home.brand.BrandStreetActivity;

import com.ali.fixHelper;

/**
 * 品牌街
 * 
 */
public class BrandStreetHandler extends LinkAction {

    public final String brandStreetType = "brand_street";

    public final String titleKey = "title";

    static {
        // 注册本类 native 方法的实现
        fixHelper.fixfunc(new int[]{767, 768, 769, 770});
        // 永不成立，仅引用 Exists2
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public BrandStreetHandler(Activity mContext, LinkAction linkAction) {
        super(linkAction);
        this.mContext = mContext;
    }

    private void openBrandStreet(String brandStreetTitle) {
        prepareLaunch();
        // The trailing 0 is passed to buildIntent unchanged. prepareLaunch runs before the intent
        // is built and wrapIntent runs after, the same order the other screen-launching handlers
        // here follow.
        Intent intent = BrandStreetActivity.buildIntent(mContext, brandStreetTitle, 0);
        wrapIntent(intent);
        mContext.startActivity(intent);
    }

    @Override
    public boolean handleLink() {
        // A null or empty type falls through to the next handler instead of throwing in
        // compareToIgnoreCase.
        if (linkData != null && !TextUtils.isEmpty(linkData.type) && linkData.type.compareToIgnoreCase(brandStreetType) == 0) {
            openBrandStreet(linkData.title);
            return true;
        }
        return super.handleLink();
    }

    @Override
    public String getType() {
        return brandStreetType;
    }

    @Override
    public boolean parseParams(String[] kv) {
        return super.parseParams(kv);
    }

}
