/*
 * Link handler named IntegralPage: parseParams rejects every pair by returning false without
 * calling the base class, and handleLink leaves the link to LinkAction.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;

public class IntegralPage extends LinkAction {
    public final String integralValue = "integral";
    public final String pageIdKey = "page_id";
    public final String titleKey = "title";

    public IntegralPage(Activity context, LinkAction successor) {
        super(successor);
        mContext = context;
    }

    @Override
    public boolean parseParams(String[] pairs) {
        // Pairs such as page_id and title are not recorded, and the base class's parsing is never
        // reached from here.
        return false;
    }

    private void openIntegralPage() {
    }

    @Override
    public boolean handleLink() {
        return super.handleLink();
    }

    @Override
    public String getType() {
        return "IntegralPage";
    }
}
