/*
 * Link handler in the LinkAction chain for links of type merchant. It reads merchant_id into the
 * id field and merchant_code into the content field of the link data. It then opens the brand
 * detail screen with both values, and any other type goes to the next handler.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.home.brand.BrandDetailActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class MerchantLinkAction extends LinkAction {
    public final String merchantCodeKey = "merchant_code";
    public final String merchantIdKey = "merchant_id";
    public final String merchantType = "merchant";

    public MerchantLinkAction(Activity activity, LinkAction linkAction) {
        super(linkAction);
        InstantFixClassMap.get(3114, 23878);
        this.mContext = activity;
    }

    @Override
    public boolean parseParams(String[] kv) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3114, 23879);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(23879, this, kv)).booleanValue();
        }
        // merchant_id is checked first, then merchant_code; any other key, or a pair without a
        // value, gets only the base parsing.
        if (kv[0].compareTo("merchant_id") != 0 || 1 >= kv.length) {
            if (kv[0].compareTo("merchant_code") != 0 || 1 >= kv.length) {
                if (super.parseParams(kv)) {
                    return true;
                }
                return false;
            }
            // The code is kept in the content field, which openBrandDetail receives as its second
            // argument.
            this.linkData.content = kv[1];
            if (super.parseParams(kv)) {
                return true;
            }
            return false;
        }
        this.linkData.id = kv[1];
        if (super.parseParams(kv)) {
            return true;
        }
        return false;
    }

    private void openBrandDetail(String merchantId, String merchantCode) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3114, 23881);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(23881, this, merchantId, merchantCode);
            return;
        }
        prepareLaunch();
        // Only the id and code come from the link; the remaining arguments are fixed.
        Intent buildIntent = BrandDetailActivity.buildIntent(this.mContext, merchantId, "", merchantCode, null, null, false, false);
        wrapIntent(buildIntent);
        this.mContext.startActivity(buildIntent);
    }

    @Override
    public boolean handleLink() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3114, 23880);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(23880, this)).booleanValue();
        }
        if (this.linkData != null && !TextUtils.isEmpty(this.linkData.type) && this.linkData.type.compareToIgnoreCase("merchant") == 0) {
            // If opening throws, the error is printed and the link goes on to the next handler
            // instead of being reported as handled.
            try {
                openBrandDetail(this.linkData.id, this.linkData.content);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Also reached for any type other than merchant.
        if (super.handleLink()) {
            return true;
        }
        return false;
    }

    @Override
    public String getType() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3114, 23882);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(23882, this) : "merchant";
    }
}
