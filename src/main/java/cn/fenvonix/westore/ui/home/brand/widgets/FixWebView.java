/*
 * A WebView that takes horizontal drags away from its parent. A down event records the start point
 * and the active pointer, and each move measures the distance from that start. Once a move goes
 * farther sideways than the paging touch slop and farther sideways than vertically, it asks the
 * parent not to intercept; up or cancel lifts that request again. All other events go straight to
 * the normal WebView handling.
 */
package cn.fenvonix.westore.ui.home.brand.widgets;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.webkit.WebView;

public class FixWebView extends WebView {
    public static final  int MIN_DRAG_DP = 25;
    public float downX;
    public float downY;
    public int activePointerId;
    public float lastTouchY;
    public int touchSlop;
    public int minFlingVelocity;
    public int maxFlingVelocity;
    public int minDragPx;
    public VelocityTracker velocityTracker;


    public FixWebView(Context context) {
        super(context);
        this.init(context);
    }

    public FixWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public FixWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    private void init(Context context) {
        ViewConfiguration e = ViewConfiguration.get(context);
        this.touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(e);
        this.minFlingVelocity = e.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = e.getScaledMaximumFlingVelocity();
        // 25 dp turned into pixels; at density 3 this gives 75.
        this.minDragPx = (int)(25.0F * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent rawEvent) {
        boolean result = true;
        // The low byte is the action without the pointer index: 0 is down, 2 is move, 1 is up and
        // 3 is cancel.
        switch(rawEvent.getAction() & 255) {
            case 0:
                // The tracker is obtained lazily on the first down and reused for later gestures.
                if(this.velocityTracker == null) {
                    this.velocityTracker = VelocityTracker.obtain();
                }

                this.velocityTracker.addMovement(rawEvent);
                this.downX = rawEvent.getX();
                this.downY = this.lastTouchY = rawEvent.getY();
                this.activePointerId = MotionEventCompat.getPointerId(rawEvent, 0);
                break;
            case 2:
                int pointerIndex = MotionEventCompat.findPointerIndex(rawEvent, this.activePointerId);
                // findPointerIndex gives -1 once the tracked pointer is gone, so such a move falls
                // through to the normal handling.
                if(pointerIndex < MotionEventCompat.getPointerCount(rawEvent) && pointerIndex >= 0) {
                    float xd = MotionEventCompat.getX(rawEvent, pointerIndex);
                    float xDiff = Math.abs(xd - this.downX);
                    float yd = MotionEventCompat.getY(rawEvent, pointerIndex);
                    float yDiff = Math.abs(yd - this.downY);
                    // With touchSlop 16, a move with xDiff 30 and yDiff 10 is claimed below, while
                    // xDiff 30 and yDiff 40 falls through to the default handling.
                    Log.v("trace webview", "Moved x to " + xd + "," + yd + " diff=" + xDiff + "," + yDiff);
                    Log.v("trace webview", "mTouchSlop:" + this.touchSlop);
                    // horizontal drag: keep the gesture away from the parent
                    if(xDiff > this.touchSlop && xDiff > yDiff) {
                        Log.v("trace webview", "enter touch");
                        // The event is handed to WebView here and the method returns early, so it
                        // is not passed to super a second time.
                        super.onTouchEvent(rawEvent);
                        this.getParent().requestDisallowInterceptTouchEvent(true);
                        return result;
                    }
                }
                break;
            case 1:
            case 3:
                // Clearing the start point and letting the parent intercept again means the next
                // gesture starts fresh.
                this.downX = 0.0F;
                this.downY = 0.0F;
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }

        result = super.onTouchEvent(rawEvent);
        return result;
    }
}
