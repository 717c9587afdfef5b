/*
 * Opens the credit home page for an integral_home link that carries no path. Any other link,
 * including integral_home with a path, goes to LinkAction's handleLink.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.home.credit.CreditHomeActivity;

public class IntegralHome extends LinkAction {
    public final String integralHomeValue = "integral_home";

    public IntegralHome(Activity context, LinkAction successor) {
        super(successor);
        mContext = context;
    }

    @Override
    public boolean parseParams(String[] pairs) {
        return super.parseParams(pairs);
    }

    /**
     * Takes nothing from the link: the credit home intent is built from the activity alone, with
     * prepareLaunch before it and wrapIntent after it.
     */
    private void handleIntegralGood() {
        prepareLaunch();
        Intent intent = CreditHomeActivity.buildIntent(mContext);
        wrapIntent(intent);
        mContext.startActivity(intent);
    }

    @Override
    public boolean handleLink() {
        // An integral_home link without a path is handled here. Otherwise the base class gets it.
        String page = getLinkData(integralHomeValue, "path=");
        // The type match ignores case, so INTEGRAL_HOME is claimed as well.
        if (integralHomeValue.equalsIgnoreCase(type) && TextUtils.isEmpty(page)) {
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
