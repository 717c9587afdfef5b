/*
 * Link handler reported as OnlineCoupons: parseParams returns false for each pair without calling
 * the base class, and handleLink defers to LinkAction. It also declares the key names used by
 * online coupon list links.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;

public class OnlineCouponList extends LinkAction {
    public final String pageKey = "online_coupon_list";
    public final String mallIdKey = "mall_id";
    public final String listTypeKey = "listType";
    public final String cpTypeKey = "cp_type";
    public final String channelKey = "channel";
    public final String titleKey = "title";

    public OnlineCouponList(Activity context, LinkAction successor) {
        super(successor);
        mContext = context;
    }

    @Override
    public boolean parseParams(String[] pairs) {
        // Every pair is rejected here, so mall_id, listType, cp_type, channel and title never
        // reach linkData.
        return false;
    }

    private void handleOnlineCoupons(String title, String mallId, String listType, String cpType, String channel) {
    }

    @Override
    public boolean handleLink() {
        return super.handleLink();
    }

    @Override
    public String getType() {
        return "OnlineCoupons";
    }
}
