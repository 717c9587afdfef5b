/*
 * Link handler named HomePage: parseParams calls openHomePage for each pair before LinkAction's
 * parsing, and handleLink leaves the link to the base class.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;

public class HomePage extends LinkAction {
    public final String homeValue = "home";

    public HomePage(Activity context, LinkAction successor) {
        super(successor);
        mContext = context;
    }

    @Override
    public boolean parseParams(String[] pairs) {
        openHomePage();

        return super.parseParams(pairs);
    }

    private void openHomePage() {
    }

    @Override
    public boolean handleLink() {
        return super.handleLink();
    }

    @Override
    public String getType() {
        return "HomePage";
    }
}
