/*
 * Extends ScrollView with listener hooks and a timed scroll animation. Each scroll change goes to
 * every registered scroll listener. When the bottom of the last child reaches the bottom of the
 * visible area, the change also goes to the bottom listener. Flings are reported to the fling
 * listener before ScrollView handles them. smoothScrollToDelayed replaces any running
 * SmoothScrollRunnable, which then reposts itself about every 16 ms until it reaches its target,
 * and the scrollEnable flag gates all touch handling.
 */
package cn.fenvonix.thbase.ui.pulltorefresh;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ScrollView;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 上拉刷新ScrollView
 *
 */
public class PullScrollView extends ScrollView {

    /**
     * 滚动到底部监听接口
     */
    public interface OnGetBottomListener {
        void onScrollToBottom();
    }

    /**
     * 滚动变化监听接口
     */
    public interface OnScrollChangedListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    /**
     * 快速滚动监听接口
     */
    public interface OnFilingListener {
        void onFling(int velocityY);
    }

    /**
     * setOnScrollChangedListener only appends to this list, so a listener added twice is told
     * twice per change.
     */
    public List<OnScrollChangedListener> scrollListeners = new ArrayList<PullScrollView.OnScrollChangedListener>();
    public SmoothScrollRunnable smoothScrollRunnable;
    public OnGetBottomListener onGetBottomListener;
    public OnFilingListener onFilingListener;

    static {
        fixHelper.fixfunc(new int[]{1909, 1910, 1911, 1912, 1913, 1914, 1915, 1916, 1917, 1918});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public PullScrollView(Context context) {
        super(context);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The fling listener sees the velocity before the fling starts. */
    @Override
    public void fling(int velocityY) {
        if (onFilingListener != null) {
            onFilingListener.onFling(velocityY);
        }
        super.fling(velocityY);
    }

    /** Tells every scroll listener, in the order added, and the bottom listener when the end shows. */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollChangedListener listener : scrollListeners) {
            listener.onScrolled(l, t, oldl, oldt);
        }
        // Compares the visible bottom edge (height plus scroll offset) with the last child's
        // bottom, and this holds on every change while at the end, so the listener can be called
        // many times. Example: height 800, scrollY 1200 and a child bottom of 2000 give 2000 >=
        // 2000, so it fires.
        if (onGetBottomListener != null && getChildCount() > 0
                && getHeight() + getScrollY() >= getChildAt(getChildCount() - 1).getBottom()) {
            onGetBottomListener.onScrollToBottom();
        }
    }

    /** Stops a running animation first; scrolls to destY after the delay, over the duration. */
    public void smoothScrollToDelayed(int destY, long delayMillis, long duration) {
        // The old animation is stopped even when no new one starts, so a call with the current
        // position still cancels a scroll in flight.
        if (smoothScrollRunnable != null) {
            smoothScrollRunnable.stop();
        }
        if (getScrollY() == destY) {
            return;
        }
        // The start position is read now, not when the delay ends, so frames are computed from
        // this position even if the view moves during the delay.
        smoothScrollRunnable = new SmoothScrollRunnable(getScrollY(), destY, duration);
        if (delayMillis > 0) {
            postDelayed(smoothScrollRunnable, delayMillis);
        } else {
            post(smoothScrollRunnable);
        }
    }

    public void animateScrollTo(int destY, long delayMillis, long duration) {
        smoothScrollToDelayed(destY, delayMillis, duration);
    }

    public void setScrollEnable(boolean scrollEnabled) {
        scrollEnable = scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled this returns false without calling ScrollView, so this view never takes a
        // gesture away from its children.
        return scrollEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When disabled the event is reported as unhandled and ScrollView never sees it, so touch
        // cannot scroll the view.
        return scrollEnable && super.onTouchEvent(ev);
    }

    public final class SmoothScrollRunnable implements Runnable {
        public final Interpolator mInterpolator;
        public final int startY;
        public final int endY;
        public final long mDuration;
        public boolean running = true;
        /**
         * -1 means the first run has not happened yet; that run only records the time and scrolls
         * nothing.
         */
        public long startTime = -1;
        /**
         * Stays -1 until the first frame scrolls, so the first run reposts itself unless endY is
         * -1.
         */
        public int currentY = -1;

        public SmoothScrollRunnable(int fromY, int toY, long duration) {
            super();
            startY = fromY;
            endY = toY;
            mDuration = duration;
            mInterpolator = new DecelerateInterpolator();
        }

        public void run() {
            // A zero or negative duration jumps straight to endY and ends without reposting.
            if (mDuration <= 0) {
                PullScrollView.this.scrollTo(0, endY);
                return;
            }

            if (startTime == -1) {
                startTime = System.currentTimeMillis();
            } else {
                /**
                 * We do do all calculations in long to reduce software float
                 * calculations. We use 1000 as it gives us good accuracy and
                 * small rounding errors
                 */
                long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / mDuration;
                // Progress is kept in thousandths and clamped to 0..1000. Example: duration 300 ms
                // with 150 ms elapsed gives 500, DecelerateInterpolator maps 0.5 to 0.75, and
                // scrolling from 0 to 400 gives deltaY -300 and currentY 300.
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
                int deltaY = Math.round((startY - endY)
                        * mInterpolator.getInterpolation(normalizedTime / 1000f));
                currentY = startY - deltaY;
                PullScrollView.this.scrollTo(0, currentY);
            }

            // If we're not at the target Y, keep going...
            if (running && endY != currentY) {
                // At progress 1000 the interpolation is 1, so currentY equals endY and the loop
                // ends; before that, the next frame runs about 16 ms later.
                PullScrollView.this.postDelayed(this, 16);
            }
        }

        public void stop() {
            // Clearing running keeps a frame that is already executing from reposting, and
            // removeCallbacks drops any frame still queued.
            running = false;
            PullScrollView.this.removeCallbacks(this);
        }
    }

    public OnFilingListener getmOnFilingListener() {
        return onFilingListener;
    }

    public SmoothScrollRunnable getmSmoothScrollRunnable() {
        return smoothScrollRunnable;
    }

    /** Adds the listener to those told of each scroll change. */
    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        scrollListeners.add(listener);
    }

    public void setOnGetBottomListener(OnGetBottomListener onGetBottomListener) {
        this.onGetBottomListener = onGetBottomListener;
    }

    /**
     * 设置快速滚动监听器
     **/
    public void setmOnFilingListener(OnFilingListener onFilingListener) {
        this.onFilingListener = onFilingListener;
    }

    public boolean scrollEnable = true;

    public void setmSmoothScrollRunnable(SmoothScrollRunnable smoothScrollRunnable) {
        this.smoothScrollRunnable = smoothScrollRunnable;
    }

}
