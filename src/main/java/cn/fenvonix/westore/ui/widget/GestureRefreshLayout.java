package cn.fenvonix.westore.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh container. With two or more children the first one is the header, laid out just
 * above the top edge, and the last one is the content; with one child it is the content. Pulling
 * down while the content is scrolled to its top moves the header in (and the content too when
 * {@link #setTranslateContent(boolean)} is on). Letting go past the trigger distance starts a
 * refresh: the header stays open and {@link OnRefreshListener#onRefresh()} runs until
 * {@link #setRefreshing(boolean) setRefreshing(false)} closes it again. Every move of the header
 * is reported to the {@link PullListener}.
 */
public class GestureRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface RefreshListener extends OnRefreshListener {
    }

    /**
     * Follows the header: onPullDown and onPullUp get the distance of one finger move in that
     * direction, onScroll gets every change of the offset with the new total offset.
     */
    public interface PullListener {
        void onPullDown(float deltaY);

        void onPullUp(float deltaY);

        void onScroll(float deltaY, float totalY);
    }

    private static final float DRAG_RATE = 0.5f;
    private static final long ANIMATION_DURATION = 300L;

    public View mHeader;
    public View mContent;
    public boolean mTranslateContent;
    public boolean mRefreshing;
    public float mOffset;
    public int mDistanceToTriggerSync;
    public OnRefreshListener mRefreshListener;
    public PullListener mPullListener;

    private final int mTouchSlop;
    private float mDownX, mDownY, mLastY;
    private boolean mBeingDragged;
    private ValueAnimator mAnimator;

    public GestureRefreshLayout(Context context) {
        this(context, null);
    }

    public GestureRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDistanceToTriggerSync = (int) (64 * context.getResources().getDisplayMetrics().density);
        // The header is the first child but is drawn last, over the content it slides onto.
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        if (mHeader == null || childCount < 2) {
            return i;
        }
        return i == childCount - 1 ? 0 : i + 1;
    }

    public void setTranslateContent(boolean translateContent) {
        mTranslateContent = translateContent;
        applyOffset();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnGestureChangeListener(PullListener listener) {
        mPullListener = listener;
    }

    /**
     * @param distance offset in pixels the header must be pulled to start a refresh; it is also
     *                 the offset the header stays at while refreshing
     */
    public void setDistanceToTriggerSync(int distance) {
        mDistanceToTriggerSync = distance;
    }

    /**
     * Opens (true) or closes (false) the header without calling the refresh listener.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        animateOffsetTo(refreshing ? mDistanceToTriggerSync : 0);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    private void findChildren() {
        int count = getChildCount();
        mHeader = count >= 2 ? getChildAt(0) : null;
        mContent = count >= 1 ? getChildAt(count - 1) : null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findChildren();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        if (mContent != null) {
            mContent.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(innerHeight, 0), MeasureSpec.EXACTLY));
        }
        if (mHeader != null) {
            mHeader.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mContent != null) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
        if (mHeader != null) {
            mHeader.layout(left, top - mHeader.getMeasuredHeight(), left + mHeader.getMeasuredWidth(), top);
        }
        applyOffset();
    }

    private boolean canChildScrollUp() {
        return mContent != null && mContent.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mContent == null || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = mLastY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                float dx = ev.getX() - mDownX;
                // A pull down starts the drag; a push up only when the header is already open.
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx) && (dy > 0 || mOffset > 0)) {
                    mBeingDragged = true;
                    mLastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float delta = (ev.getY() - mLastY) * DRAG_RATE;
                mLastY = ev.getY();
                mBeingDragged = true;
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                float newOffset = Math.max(0, mOffset + delta);
                float moved = newOffset - mOffset;
                if (moved != 0 && mPullListener != null) {
                    if (moved > 0) {
                        mPullListener.onPullDown(moved);
                    } else {
                        mPullListener.onPullUp(-moved);
                    }
                }
                setOffset(newOffset);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                if (mRefreshing) {
                    animateOffsetTo(mDistanceToTriggerSync);
                } else if (mOffset >= mDistanceToTriggerSync) {
                    mRefreshing = true;
                    animateOffsetTo(mDistanceToTriggerSync);
                    if (mRefreshListener != null) {
                        mRefreshListener.onRefresh();
                    }
                } else {
                    animateOffsetTo(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void setOffset(float offset) {
        float delta = offset - mOffset;
        mOffset = offset;
        applyOffset();
        if (delta != 0 && mPullListener != null) {
            mPullListener.onScroll(delta, mOffset);
        }
    }

    private void applyOffset() {
        if (mHeader != null) {
            mHeader.setTranslationY(mOffset);
        }
        if (mContent != null) {
            mContent.setTranslationY(mTranslateContent ? mOffset : 0);
        }
    }

    private void animateOffsetTo(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mOffset == target) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
            }
        });
        mAnimator.start();
    }
}
