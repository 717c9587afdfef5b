/*
 * Link handler in a chain of LinkAction objects. It reads the coupon_source pair of a link and,
 * for a link of type my_coupon_list, opens the member's coupon list for that source. Any other
 * type goes to the next handler through the base handleLink.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.coupon.mine.CouponMyListActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class CouponListLinkAction extends LinkAction {
    public final String couponListType = "my_coupon_list";
    public final String couponSourceKey = "coupon_source";

    public CouponListLinkAction(Activity activity, LinkAction linkAction) {
        super(linkAction);
        InstantFixClassMap.get(3117, 23895);
        this.mContext = activity;
    }

    @Override
    public boolean parseParams(String[] kv) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3117, 23896);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(23896, this, kv)).booleanValue();
        }
        // A key other than coupon_source, or a pair without a value, gets only the base parsing;
        // the base returns true for any pair that has a value, even an unknown key.
        if (kv[0].compareTo("coupon_source") != 0 || 1 >= kv.length) {
            if (super.parseParams(kv)) {
                return true;
            }
            return false;
        }
        // For "coupon_source=online" this stores "online"; the base call that follows ignores this
        // key but still reports the pair as parsed.
        this.linkData.coupon_source = kv[1];
        if (super.parseParams(kv)) {
            return true;
        }
        return false;
    }

    private void openCouponList(String source) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3117, 23898);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(23898, this, source);
            return;
        }
        // Registers the link's trace numbers before the screen opens; wrapIntent then copies the
        // trace number and web origin into the intent.
        prepareLaunch();
        Intent createIntent = CouponMyListActivity.createIntent(this.mContext, source);
        wrapIntent(createIntent);
        this.mContext.startActivity(createIntent);
    }

    @Override
    public boolean handleLink() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3117, 23897);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(23897, this)).booleanValue();
        }
        // Type matched case-insensitively; missing link data or an empty type passes the link down
        // the chain.
        if (this.linkData != null && !TextUtils.isEmpty(this.linkData.type) && this.linkData.type.compareToIgnoreCase("my_coupon_list") == 0) {
            openCouponList(this.linkData.coupon_source);
            return true;
        } else if (super.handleLink()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getType() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3117, 23899);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(23899, this) : "my_coupon_list";
    }
}
