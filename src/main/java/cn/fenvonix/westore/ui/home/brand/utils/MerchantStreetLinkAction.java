/*
 * Link handler in the LinkAction chain for links of type merchant_street. It decodes the title
 * pair into the link data and opens the merchant street screen under that title. With no title it
 * uses a fixed label, and any other type goes to the next handler.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.home.brand.MerchantStreetActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.net.URLDecoder;

public class MerchantStreetLinkAction extends LinkAction {
    public final String merchantStreetType = "merchant_street";
    public final String titleKey = "title";

    public MerchantStreetLinkAction(Activity activity, LinkAction linkAction) {
        super(linkAction);
        InstantFixClassMap.get(3115, 23883);
        this.mContext = activity;
    }

    @Override
    public boolean parseParams(String[] kv) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3115, 23884);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(23884, this, kv)).booleanValue();
        }
        // Pairs with another key, or with no value, get only the base parsing.
        if (kv[0].compareTo("title") != 0 || 1 >= kv.length) {
            if (super.parseParams(kv)) {
                return true;
            }
            return false;
        }
        try {
            // Decoding turns "a%20b" or "a+b" into "a b"; a malformed escape such as "%zz" throws,
            // and the raw value is kept.
            this.linkData.title = URLDecoder.decode(kv[1]);
        } catch (Exception e) {
            this.linkData.title = kv[1];
        }
        // The base also handles "title" with the same decoding, so the field ends up with the same
        // value.
        if (super.parseParams(kv)) {
            return true;
        }
        return false;
    }

    private void openMerchantStreet(String title) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3115, 23886);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(23886, this, title);
            return;
        }
        prepareLaunch();
        Intent buildIntent;
        // An empty or missing title falls back to a fixed label.
        if (TextUtils.isEmpty(title)) {
            buildIntent = MerchantStreetActivity.buildIntent(this.mContext, "店铺");
        } else {
            buildIntent = MerchantStreetActivity.buildIntent(this.mContext, title);
        }
        wrapIntent(buildIntent);
        this.mContext.startActivity(buildIntent);
    }

    @Override
    public boolean handleLink() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3115, 23885);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(23885, this)).booleanValue();
        }
        // Matched case-insensitively; missing link data or an empty type passes the link down the
        // chain.
        if (this.linkData != null && !TextUtils.isEmpty(this.linkData.type) && this.linkData.type.compareToIgnoreCase("merchant_street") == 0) {
            openMerchantStreet(this.linkData.title);
            return true;
        } else if (super.handleLink()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getType() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3115, 23887);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(23887, this) : "merchant_street";
    }
}
