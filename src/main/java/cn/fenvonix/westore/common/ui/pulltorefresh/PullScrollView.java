/*
 * ScrollView that broadcasts each scroll change to its listeners, reports when the bottom of its
 * content is reached, forwards fling velocity, and offers a timed, decelerating scroll.
 * smoothScrollTo builds a SmoothScrollRunnable and posts it to this view. The runnable then
 * reposts itself about every 16 ms, computing each position from the elapsed time. Only one
 * runnable is kept in mSmoothScrollRunnable, and each new smoothScrollTo stops the previous one
 * before posting its own.
 */
package cn.fenvonix.westore.common.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class PullScrollView extends ScrollView {

    /**
     * Each scroll change reaches every listener in the order added; duplicates are allowed and
     * there is no removal method.
     */
    private List<OnScrollListener> mOnScrollListeners = new ArrayList<OnScrollListener>();
    private OnGetBottomListener onGetBottomListener;
    private OnFilingListener mOnFilingListener;
    private SmoothScrollRunnable mSmoothScrollRunnable;

    public OnFilingListener getmOnFilingListener() {
        return mOnFilingListener;
    }

    public void setmOnFilingListener(OnFilingListener mOnFilingListener) {
        this.mOnFilingListener = mOnFilingListener;
    }

    public SmoothScrollRunnable getmSmoothScrollRunnable() {
        return mSmoothScrollRunnable;
    }

    public void setmSmoothScrollRunnable(SmoothScrollRunnable mSmoothScrollRunnable) {
        this.mSmoothScrollRunnable = mSmoothScrollRunnable;
    }

    public interface OnScrollListener {
        void onScroll(int currentX, int currentY, int oldX, int oldY);
    }

    public interface OnGetBottomListener {
        void onBottom();
    }

    public interface OnFilingListener {
        void onFiling(int velocityY);
    }

    /**
     * Each run derives the position from the time elapsed rather than from a frame count, so late
     * frames do not slow the animation down. The first run only records the start time.
     */
    final class SmoothScrollRunnable implements Runnable {
        private final Interpolator mInterpolator;
        private final int mScrollToY;
        private final int mScrollFromY;
        private final long mDuration;

        /**
         * Cleared by stop() so that a run already executing does not repost itself.
         */
        private boolean mContinueRunning = true;
        /**
         * -1 marks an animation that has not started yet.
         */
        private long mStartTime = -1;
        private int mCurrentY = -1;

        public SmoothScrollRunnable(int fromY, int toY, long duration) {
            mScrollFromY = fromY;
            mScrollToY = toY;
            mDuration = duration;
            mInterpolator = new DecelerateInterpolator();
        }

        public void run() {

            /**
             * Only set mStartTime if this is the first time we're starting,
             * else actually calculate the Y delta
             */
            if (mDuration <= 0) {// 没有时间
                // A zero or negative duration jumps straight to the target and does not repost.
                scrollTo(0, mScrollToY);
            } else {
                if (mStartTime == -1) {
                    mStartTime = System.currentTimeMillis();
                } else {
                    /**
                     * We do do all calculations in long to reduce software
                     * float calculations. We use 1000 as it gives us good
                     * accuracy and small rounding errors
                     */
                    long normalizedTime = (1000 * (System.currentTimeMillis() - mStartTime)) / mDuration;
                    // Clamped to 0..1000; e.g. a 300 ms duration with 150 ms elapsed gives 500,
                    // i.e. halfway through.
                    normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

                    // DecelerateInterpolator maps 0.5 to 1 - 0.5² = 0.75. From 0 to 200 that gives
                    // deltaY = round(-200 × 0.75) = -150, so mCurrentY = 150. At fraction 1 it
                    // lands exactly on the target.
                    final int deltaY = Math.round((mScrollFromY - mScrollToY) * mInterpolator.getInterpolation(normalizedTime / 1000f));
                    mCurrentY = mScrollFromY - deltaY;
                    scrollTo(0, mCurrentY);
                }

                // If we're not at the target Y, keep going...
                if (mContinueRunning && mScrollToY != mCurrentY) {
                    // 16 ms is roughly one frame at 60 fps; reposting stops once the target is
                    // reached or stop() is called.
                    PullScrollView.this.postDelayed(this, 16);
                }
            }
        }

        public void stop() {
            mContinueRunning = false;
            // Also removes a pending post, so a queued frame cannot scroll after stopping.
            PullScrollView.this.removeCallbacks(this);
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

    public void setOnGetBottomListener(OnGetBottomListener onGetBottomListener) {
        this.onGetBottomListener = onGetBottomListener;
    }

    public void addOnScrollListener(OnScrollListener mOnScrollListener) {
        mOnScrollListeners.add(mOnScrollListener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener onScrollListener : mOnScrollListeners) {
            onScrollListener.onScroll(l, t, oldl, oldt);
        }
        // The bottom has been reached when the last child's bottom meets the visible bottom
        if (this.getChildCount() >= 1 && this.getHeight() + this.getScrollY() == this.getChildAt(this.getChildCount() - 1).getBottom()) {
            if (onGetBottomListener != null) {
                onGetBottomListener.onBottom();
            }
        }
    }

    @Override
    public void fling(int velocityY) {
        // The listener sees the velocity before the ScrollView starts its own fling.
        if (null != mOnFilingListener) {
            mOnFilingListener.onFiling(velocityY);
        }
        super.fling(velocityY);
    }

    /**
     * A delay of zero or less posts at once; otherwise the first frame waits delayMillis.
     */
    public void smoothScrollTo(int newScrollValue, long duration, long delayMillis) {

        if (null != mSmoothScrollRunnable) {
            // Stopped first so that two runnables never drive the scroll at once.
            mSmoothScrollRunnable.stop();
        }

        final int oldScrollValue = getScrollY();
        // If the view is already at the target, e.g. scrollY 0 and target 0, nothing is posted and
        // any previous animation stays stopped.
        final boolean post = oldScrollValue != newScrollValue;
        if (post) {
            mSmoothScrollRunnable = new SmoothScrollRunnable(oldScrollValue, newScrollValue, duration);
        }

        if (post) {
            if (delayMillis > 0) {
                postDelayed(mSmoothScrollRunnable, delayMillis);
            } else {
                post(mSmoothScrollRunnable);
            }
        }
    }
}
