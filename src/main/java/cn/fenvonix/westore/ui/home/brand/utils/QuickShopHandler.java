/*
 * Handles links whose type is "quick_shop" by opening the CasherShopCartActivity screen, and
 * leaves other links to the LinkAction base class.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.home.casher.trolley.CasherShopCartActivity;

import com.android.tools.fd.runtime.InstantFixClassMap;

public class QuickShopHandler extends LinkAction {
    public final String quickShopType = "quick_shop";

    public QuickShopHandler(Activity mContext, LinkAction mNext) {
        super(mNext);
        InstantFixClassMap.get(3127, 23995);
        this.mContext = mContext;
    }

    @Override
    public boolean parseParams(String[] path) {
        InstantFixClassMap.get(3127, 23996);
        // Adds no checks of its own: it returns false only when the base parse rejects the path,
        // and true otherwise.
        if (!super.parseParams(path)) {
            return false;
        }

        return true;
    }

    @Override
    public boolean handleLink() {
        InstantFixClassMap.get(3127, 23997);
        // The type is compared ignoring case, so "Quick_Shop" also matches. A null linkData or an
        // empty type goes straight to the base class.
        if (null != linkData && !TextUtils.isEmpty(linkData.type)
            && linkData.type.compareToIgnoreCase(quickShopType) == 0) {
            startQuickShop();
        } else if (!super.handleLink()) {
            return false;
        }
        return true;
    }

    private void startQuickShop() {
        InstantFixClassMap.get(3127, 23998);
        // prepareLaunch runs before the intent is built and wrapIntent runs after, so whatever
        // wrapIntent adds is on the intent that gets started.
        prepareLaunch();
        Intent intent = CasherShopCartActivity.buildIntent(mContext);
        wrapIntent(intent);
        mContext.startActivity(intent);
    }

    @Override
    public String getType() {
        InstantFixClassMap.get(3127, 23999);
        return quickShopType;
    }
}
