/*
 * Receives the list position of a tapped coupon row from CouponsAdapter.
 */
package cn.fenvonix.westore.ui.game.noodles.widgets;

public interface OnCouponClickListener {
    void onItemClick(int position);
}
