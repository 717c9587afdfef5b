/*
 * Link handler named ExCoupon: parseParams calls openExCoupon for each pair before passing that
 * pair to LinkAction's own parsing, and handleLink leaves the link to the base class.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;

public class ExCoupon extends LinkAction {
    public final String exCouponValue = "ex_coupon";

    public ExCoupon(Activity context, LinkAction successor) {
        super(successor);
        mContext = context;
    }

    @Override
    public boolean parseParams(String[] pairs) {
        openExCoupon();

        return super.parseParams(pairs);
    }

    private void openExCoupon() {
    }


    @Override
    public boolean handleLink() {
        return super.handleLink();
    }

    @Override
    public String getType() {
        return "ExCoupon";
    }
}
