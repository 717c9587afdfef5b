package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Link handler for the integral_list link, which takes no parameters.
 */
public class IntegralList extends LinkAction {
    public final String integralListValue = "integral_list";

    public IntegralList(Activity context, LinkAction successor) {
        super(successor);
        mContext = context;
    }

    @Override
    public boolean parseParams(String[] pairs) {
        // This opens whatever the pairs hold, then lets the base class decide the result.
        openIntegralList();

        return super.parseParams(pairs);
    }

    private void openIntegralList() {
    }

    @Override
    public boolean handleLink() {
        // The link is handled here only when a path is found under integral_list. Otherwise the
        // base class gets it.
        String page = getLinkData(integralListValue, "path=");
        if (!TextUtils.isEmpty(page)) {
            openIntegralList();
            return true;
        }

        return super.handleLink();
    }

    @Override
    public String getType() {
        return "IntegralList";
    }
}
