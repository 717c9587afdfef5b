/*
 * Callback told when a given wheel starts and stops scrolling.
 */
package cn.fenvonix.westore.ui.views.wheelview;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);
    void onScrollingFinished(WheelView wheel);
}
