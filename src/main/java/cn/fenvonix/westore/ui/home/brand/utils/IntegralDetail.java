package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Link handler for the integral_detail link, which takes no parameters.
 */
public class IntegralDetail extends LinkAction {
    public final String integralDetailValue = "integral_detail";

    public IntegralDetail(Activity context, LinkAction successor) {
        super(successor);
        mContext = context;
    }

    @Override
    public boolean parseParams(String[] pairs) {
        // This opens whatever the pairs hold, then lets the base class decide the result.
        openIntegralDetail();

        return super.parseParams(pairs);
    }

    private void openIntegralDetail() {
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
