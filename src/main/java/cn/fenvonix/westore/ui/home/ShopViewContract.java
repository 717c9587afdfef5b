/*
 * Declares a shop screen's view operations: an animation check, start and stop of the coupon
 * animation, receiver registration and removal, and a NearbyMallView listener setter.
 */
package cn.fenvonix.westore.ui.home;

import android.content.Context;

import cn.fenvonix.westore.ui.base.LifecycleView;

public interface ShopViewContract extends LifecycleView {

    boolean isAnimEnabled();

    void setListener(NearbyMallView tabShop);

    void startCouponAnim(Context context);

    void stopCouponAnim(Context context);

    void registerReceivers(Context context);

    void unregisterReceivers(Context context);
}
