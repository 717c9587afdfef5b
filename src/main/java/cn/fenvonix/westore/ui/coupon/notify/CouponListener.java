/*
 * Callback that receives three int positions when a position changes.
 */
package cn.fenvonix.westore.ui.coupon.notify;

public interface CouponListener {
    void onPositionChanged(int last, int first, int last2);
}
