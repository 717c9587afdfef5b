/*
 * Holds an OverlayTip and a Runnable given at construction and implements the tip's
 * index-selection callback, whose body does nothing with the chosen index.
 */
package cn.fenvonix.westore.ui.coupon;

import cn.fenvonix.westore.common.utils.OverlayTip;

public class CouponIndexSelectedListener implements OverlayTip.OnIndexSelectedListener {
    public final OverlayTip tip;
    public final Runnable owner;

    public CouponIndexSelectedListener(final Runnable owner, final OverlayTip tip) {
        this.owner = owner;
        this.tip = tip;
    }

    @Override
    public void onIndexSelected(final int index) {
    }
}
