/*
 * Link handler named FreeTax: parseParams calls openFreeTax for each pair before handing that pair
 * to LinkAction's parsing, and handleLink leaves the link to the base class.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;

public class FreeTax extends LinkAction {
    public final String freeTaxValue = "free_tax";

    public FreeTax(Activity context, LinkAction successor) {
        super(successor);
        mContext = context;
    }

    @Override
    public boolean parseParams(String[] pairs) {
        openFreeTax();

        return super.parseParams(pairs);
    }

    private void openFreeTax() {
    }

    @Override
    public boolean handleLink() {
        return super.handleLink();
    }

    @Override
    public String getType() {
        return "FreeTax";
    }
}
