// Stand-in for XRefreshView (com.andview.refreshview.XRefreshView; several members keep the obfuscated names
// of the app's copy of the library). A working pull-to-refresh container: dragging the content down past
// a threshold (while it is at its top) starts a refresh, dragging it up past the threshold at its end, or
// scrolling a RecyclerView child to its end when automatic load-more is on, starts a load-more; both are
// handed to the listener (a_2.cB / a_2.cC) and end with afA() / afC().
package com.andview.refreshview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class XRefreshView extends LinearLayout {

    /** Refresh / load-more listener (the library's simple listener class, obfuscated names). */
    public static class a_2 {
        /** A refresh was started; isPullDown is true when the user pulled. */
        public void cB(boolean isPullDown) {
        }

        /** A load-more was started; isSilence is true when it started by itself near the end of the list. */
        public void cC(boolean isSilence) {
        }
    }

    /** Told how far the content is pulled down while the user drags it. */
    public interface b_2 {
        void is(int top);
    }

    private final int touchSlop;
    private final int threshold;

    private a_2 listener;
    private b_2 topPullListener;
    private RecyclerView.OnScrollListener recyclerScrollListener;
    private RecyclerView recyclerView;

    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean autoLoadMore = true;
    private boolean silenceLoadMore;
    private boolean moveForHorizontal;
    private boolean releaseToLoadMore = true;
    private boolean pullUpWhenLoadCompleted;
    private boolean recyclerViewPullUp = true;
    private int pinnedTime = 1000;
    private int preLoadCount;

    private boolean refreshing;
    private boolean loading;

    private float downX;
    private float downY;
    private boolean dragging;
    private float offset;

    private final Runnable resetOffset = new Runnable() {
        @Override
        public void run() {
            if (!refreshing && !loading) {
                setOffset(0);
            }
        }
    };

    private final RecyclerView.OnScrollListener scrollWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            if (recyclerScrollListener != null) {
                recyclerScrollListener.onScrollStateChanged(view, newState);
            }
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            if (recyclerScrollListener != null) {
                recyclerScrollListener.onScrolled(view, dx, dy);
            }
            if (dy > 0 && (autoLoadMore || silenceLoadMore) && nearEnd(view)) {
                startLoadMore(silenceLoadMore);
            }
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setXRefreshViewListener(a_2 listener) {
        this.listener = listener;
    }

    public void setTopPullListener(b_2 listener) {
        this.topPullListener = listener;
    }

    public void setOnRecyclerViewScrollListener(RecyclerView.OnScrollListener listener) {
        this.recyclerScrollListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** Load more starts by itself, without a footer, once the list nears its end (see setPreLoadCount). */
    public void afj() {
        silenceLoadMore = true;
    }

    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    /** How many items before the end an automatic load-more starts. */
    public void setPreLoadCount(int preLoadCount) {
        this.preLoadCount = Math.max(0, preLoadCount);
    }

    /** Whether releasing a pull-up at the end loads more. */
    public void eC(boolean enable) {
        releaseToLoadMore = enable;
    }

    /** Whether the list may still be pulled up once everything has loaded. */
    public void eD(boolean enable) {
        pullUpWhenLoadCompleted = enable;
    }

    /** Whether a RecyclerView child may be pulled up at its end. */
    public void eE(boolean enable) {
        recyclerViewPullUp = enable;
    }

    /** Starts a refresh as if the user had pulled, unless one is running or refresh is off. */
    public void afG() {
        if (pullRefreshEnable && !refreshing) {
            refreshing = true;
            setOffset(threshold);
            if (listener != null) {
                listener.cB(false);
            }
        }
    }

    /** Ends the refresh; the header stays for the pinned time. */
    public void afA() {
        ey(true);
    }

    /** Ends the refresh, successful or not; the header stays for the pinned time. */
    public void ey(boolean success) {
        refreshing = false;
        removeCallbacks(resetOffset);
        postDelayed(resetOffset, Math.max(0, pinnedTime));
    }

    /** Ends the load-more. */
    public void afC() {
        loading = false;
        removeCallbacks(resetOffset);
        post(resetOffset);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (recyclerView == null && child instanceof RecyclerView) {
            recyclerView = (RecyclerView) child;
            recyclerView.addOnScrollListener(scrollWatcher);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == recyclerView) {
            recyclerView.removeOnScrollListener(scrollWatcher);
            recyclerView = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (Math.abs(dy) > touchSlop && !(moveForHorizontal && Math.abs(dx) > Math.abs(dy))) {
                    if (dy > 0 && canPullDown()) {
                        dragging = true;
                    } else if (dy < 0 && canPullUp()) {
                        dragging = true;
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return canPullDown() || canPullUp();
            case MotionEvent.ACTION_MOVE: {
                float dy = (event.getY() - downY) / 2f;
                if (dy > 0 && canPullDown()) {
                    setOffset(dy);
                    if (topPullListener != null) {
                        topPullListener.is((int) dy);
                    }
                } else if (dy < 0 && canPullUp()) {
                    setOffset(Math.max(dy, -threshold));
                    if (!releaseToLoadMore && offset <= -threshold) {
                        startLoadMore(false);
                    }
                } else {
                    setOffset(0);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (offset >= threshold && canPullDown()) {
                    refreshing = true;
                    setOffset(threshold);
                    if (listener != null) {
                        listener.cB(true);
                    }
                } else if (offset <= -threshold && canPullUp() && releaseToLoadMore && pullLoadEnable) {
                    startLoadMore(false);
                } else if (!loading) {
                    setOffset(0);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean canPullDown() {
        return pullRefreshEnable && !refreshing && !loading && !contentCanScroll(-1);
    }

    /** The content may be pulled up at its end; it loads only while load-more is on. */
    private boolean canPullUp() {
        if (refreshing || loading || contentCanScroll(1)) {
            return false;
        }
        if (recyclerView != null && !recyclerViewPullUp) {
            return false;
        }
        return pullLoadEnable || pullUpWhenLoadCompleted;
    }

    private boolean contentCanScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }

    private boolean nearEnd(RecyclerView view) {
        RecyclerView.LayoutManager manager = view.getLayoutManager();
        RecyclerView.Adapter adapter = view.getAdapter();
        if (!(manager instanceof LinearLayoutManager) || adapter == null) {
            return !view.canScrollVertically(1);
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        int lead = silenceLoadMore ? preLoadCount : 0;
        return last >= adapter.getItemCount() - 1 - lead;
    }

    private void startLoadMore(boolean silence) {
        if (!pullLoadEnable || loading || refreshing) {
            return;
        }
        loading = true;
        if (listener != null) {
            listener.cC(silence);
        }
    }

    private void setOffset(float value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(value);
        }
    }
}
