package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.home.credit.CreditDetailActivity;

/**
 * Link handler for the integral_detail link: the points page of the link's id and title.
 */
public class IntegralDetail extends LinkAction {
    public final String integralDetailValue = "integral_detail";

    public IntegralDetail(Activity context, LinkAction successor) {
        super(successor);
        mContext = context;
    }

    @Override
    public boolean parseParams(String[] pairs) {
        return super.parseParams(pairs);
    }

    /** The points page of the link's id, under the link's title. */
    private void openIntegralDetail() {
        prepareLaunch();
        Intent intent = CreditDetailActivity.buildIntent(mContext, linkData.id, linkData.title);
        wrapIntent(intent);
        mContext.startActivity(intent);
    }

    @Override
    public boolean handleLink() {
        // The link is handled here only when a path is found under integral_detail. Otherwise the
        // base class gets it.
        String page = getLinkData(integralDetailValue, "path=");
        if (!TextUtils.isEmpty(page)) {
            openIntegralDetail();
            return true;
        }

        return super.handleLink();
    }

    @Override
    public String getType() {
        return "IntegralDetail";
    }
}
