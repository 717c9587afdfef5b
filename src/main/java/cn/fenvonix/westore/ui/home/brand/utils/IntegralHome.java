package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Link handler for the points home page, which takes no parameters.
 */
public class IntegralHome extends LinkAction {
    public final String integralHomeValue = "integral_home";

    public IntegralHome(Activity context, LinkAction successor) {
        super(successor);
        mContext = context;
    }

    @Override
    public boolean parseParams(String[] pairs) {
        // This opens whatever the pairs hold, then leaves the return value to the base class.
        handleIntegralGood();

        return super.parseParams(pairs);
    }

    private void handleIntegralGood() {
    }

    @Override
    public boolean handleLink() {
        // The link is handled here only when a path is found under integral_home. Otherwise the
        // base class gets it.
        String page = getLinkData(integralHomeValue, "path=");
        if (!TextUtils.isEmpty(page)) {
            handleIntegralGood();
            return true;
        }

        return super.handleLink();
    }

    @Override
    public String getType() {
        return "IntegralHome";
    }
}
