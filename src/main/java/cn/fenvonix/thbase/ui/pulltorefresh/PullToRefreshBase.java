/*
 * Stacks a header LoadingLayout, a FrameLayout holding the subclass's view and a footer
 * LoadingLayout in one column, and turns vertical drags into scrolls of that column.
 * onInterceptTouchEvent claims a gesture once the subclass reports its view at the top or bottom.
 * onTouchEvent then feeds damped deltas to pullHeaderLayout or pullFooterLayout and, on release,
 * starts refreshing or loading and settles the position through SmoothScrollRunnable. headerState
 * and footerState decide whether a refresh is running and gate the listener calls. Empty, error
 * and content switching is delegated to an EmptyViewControllerImpl.
 */
package cn.fenvonix.thbase.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.fenvonix.thbase.ui.pulltorefresh.emptyview.EmptyViewController;
import cn.fenvonix.thbase.ui.pulltorefresh.emptyview.EmptyViewControllerImpl;

/**
 * Vertical layout of header, wrapped refreshable view and footer. Pulling scrolls this whole
 * layout: a negative scrollY reveals the header, a positive one the footer. The negative top
 * padding keeps the header above the top edge at rest. A pull past the header's refresh size
 * starts refreshing and calls OnRefreshListener.onPullDownToRefresh; a pull up at the end calls
 * onPullUpToRefresh. The caller ends them with onPullDownRefreshComplete/onPullUpRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout implements IPullToRefresh<T>, EmptyViewController {

    /**
     * Both callbacks are posted to this view, so they run on the UI thread one
     * getSmoothScrollDuration after the refreshing state is set.
     */
    public interface OnRefreshListener<V extends View> {

        void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> extends OnRefreshListener<V> {
    }

    /**
     * Told of the header's offset (0 at rest) each time the layout scrolls.
     */
    public interface HeaderChangerListener {
        /**
         * Both values are min(0, scrollY), taken after and before the scroll, so footer pulls
         * report 0; moving from -20 to -60 gives top -60 and last -20.
         */
        void onHeaderChanged(double top, double last);
    }

    /**
     * Used for the automatic header open and returned by getSmoothScrollDuration, which also
     * delays the listener callbacks.
     */
    public static final int ANIMATION_DURATION = 150; // ms
    // 上下拉比例
    public static final float PULL_RATIO = 2.5f;

    /**
     * Built with this layout as host, so its id lookups search this view tree.
     */
    public EmptyViewController emptyViewController;
    public T refreshableView;
    public FrameLayout refreshViewWrapper;
    public LoadingLayout headerLoadingLayout;
    /**
     * mHeaderLayout and headerView point to the same object as headerLoadingLayout; they are set
     * once in init and do not follow later changes to it.
     */
    public LoadingLayout mHeaderLayout;
    public LoadingLayout headerView;
    public LoadingLayout footerLoadingLayout;
    public OnRefreshListener<T> onRefreshListener;
    public HeaderChangerListener headerChangerListener;

    public boolean pullRefreshEnabled = true;
    public boolean pullLoadEnabled = false;
    public boolean scrollLoadEnabled = false;
    public boolean interceptTouchEventEnabled = true;
    /**
     * True while the current gesture belongs to this layout; cleared on DOWN, UP, CANCEL and when
     * a move can pull neither end.
     */
    public boolean intercepted = false;

    /**
     * Y of the last handled event; each move is measured against it and then stores its own Y.
     */
    public float lastTouchY = -1;
    /**
     * Pull threshold and resting offset while refreshing; 0 until updateHeaderPadding first runs.
     */
    public int headerHeight;
    public int footerHeight;
    public int touchSlop;
    /**
     * Only this field decides isHeaderRefreshing; the header layout's own state is set alongside
     * it but can differ.
     */
    public ILoadingLayout.State headerState = ILoadingLayout.State.NONE;
    public ILoadingLayout.State footerState = ILoadingLayout.State.NONE;
    /**
     * The latest animation; each smoothScrollTo stops it before replacing it, so two scrolls never
     * run together.
     */
    public SmoothScrollRunnable smoothScrollRunnable;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        emptyViewController = new EmptyViewControllerImpl(this);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Header and footer are built before the refreshable view, and createRefreshableView must
        // not return null.
        headerLoadingLayout = createHeaderLoadingLayout(context, attrs);
        mHeaderLayout = headerLoadingLayout;
        headerView = headerLoadingLayout;
        if (headerLoadingLayout instanceof HeaderLoadingLayout) {
            // Scrolls the header back and re-enables the interception that onHeaderReset turned off.
            ((HeaderLoadingLayout) headerLoadingLayout).setmOnAnimationEndListener(new HeaderLoadingLayout.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    PullToRefreshBase.this.onAnimationEnd();
                }
            });
        }
        footerLoadingLayout = createFooterLoadingLayout(context, attrs);

        refreshableView = createRefreshableView(context, attrs);
        if (refreshableView == null) {
            throw new NullPointerException("Refreshable view can not be null.");
        }
        wrapRefreshableView(context, refreshableView);
        // Runs after wrapping, so the header is inserted at index 0 above the wrapper and the
        // footer goes after it.
        addHeaderAndFooter(context);

        // Measured heights are 0 before the first layout pass, so the padding is set once the pass
        // is done; the listener then removes itself and onSizeChanged covers later size changes.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateHeaderPadding();
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * 更新header的padding: the header sits above the top edge until pulled.
     */
    public void updateHeaderPadding() {
        // Example: a header measured at 150 px with a 100 px container gives a top padding of
        // -150, hiding the whole header, and a refresh threshold of 100.
        int headerRefreshingHeight = headerLoadingLayout != null ? headerLoadingLayout.getOnRefeshSize() : 0;
        int footerRefreshingHeight = footerLoadingLayout != null ? footerLoadingLayout.getOnRefeshSize() : 0;
        headerHeight = headerRefreshingHeight < 0 ? 0 : headerRefreshingHeight;
        footerHeight = footerRefreshingHeight < 0 ? 0 : footerRefreshingHeight;
        int measuredHeader = headerLoadingLayout != null ? headerLoadingLayout.getMeasuredHeight() : 0;
        int measuredFooter = footerLoadingLayout != null ? footerLoadingLayout.getMeasuredHeight() : 0;
        setPadding(getPaddingLeft(), -measuredHeader, getPaddingRight(), -measuredFooter);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The padding is refreshed first because header and footer heights can change together
        // with the layout size.
        updateHeaderPadding();
        setRefreshViewWrapperHeight(w, h);
        // The relayout is posted so it runs after the current layout pass and picks up the new
        // padding and wrapper height.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    @Override
    public void setOrientation(int orientation) {
        if (VERTICAL != orientation) {
            throw new IllegalArgumentException("This class only supports VERTICAL orientation.");
        }
        super.setOrientation(orientation);
    }

    // ---------------------------------------------------------------- creation hooks

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Default header type; override this or createHeaderLoadingLayout to use another header.
     */
    protected LoadingLayout createLoadingLayout(Context context, AttributeSet attrs) {
        return new HeaderLoadingLayout(context);
    }

    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return createLoadingLayout(context, attrs);
    }

    public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return new FooterLoadingLayout(context);
    }

    public void wrapRefreshableView(Context context, T refreshableView) {
        refreshViewWrapper = new FrameLayout(context);
        refreshViewWrapper.addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // A height of 0 with weight 1 lets the wrapper fill the space left between header and
        // footer until onSizeChanged gives it a fixed height.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        lp.weight = 1f;
        addView(refreshViewWrapper, lp);
    }

    public void addHeaderAndFooter(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (headerLoadingLayout != null) {
            // addView throws for a child that already has a parent, so a header or footer already
            // in this layout is removed and re-added in place.
            if (this == headerLoadingLayout.getParent()) {
                removeView(headerLoadingLayout);
            }
            addView(headerLoadingLayout, 0, params);
        }
        if (footerLoadingLayout != null) {
            if (this == footerLoadingLayout.getParent()) {
                removeView(footerLoadingLayout);
            }
            // Skipped when a subclass reports that it placed the footer inside its own view.
            if (!isViewAdded(footerLoadingLayout)) {
                addView(footerLoadingLayout, -1, params);
            }
        }
    }

    /**
     * True when the subclass put the view inside its refreshable view (a list footer).
     */
    public boolean isViewAdded(View target) {
        return false;
    }

    public void setRefreshViewWrapperHeight(int width, int height) {
        if (refreshViewWrapper != null) {
            LayoutParams lp = (LayoutParams) refreshViewWrapper.getLayoutParams();
            // Only on a real change, so repeated size callbacks do not request layout each time.
            // Example: a layout 800 px high gives the wrapper 800 px and weight 0, so the column
            // is header plus 800 plus footer, and the negative paddings hide the extra height.
            if (lp.height != height) {
                lp.height = height;
                lp.weight = 0;
                refreshViewWrapper.requestLayout();
            }
        }
    }

    // ---------------------------------------------------------------- readiness

    public boolean isReadyForPullDown() {
        return isReadyForPullStart();
    }

    public boolean isReadyForPullUp() {
        return isReadyForPullEnd();
    }

    public boolean isReadyForPullStart() {
        return isAtTop();
    }

    public boolean isReadyForPullEnd() {
        return isAtBottom();
    }

    /**
     * With these defaults neither end is ever ready, so no pull starts; subclasses report here
     * whether the wrapped view is scrolled to its start or end.
     */
    protected boolean isAtTop() {
        return false;
    }

    protected boolean isAtBottom() {
        return false;
    }

    // ---------------------------------------------------------------- settings

    @Override
    public T getRefreshableView() {
        return refreshableView;
    }

    public FrameLayout getRefreshableViewWrapper() {
        return refreshViewWrapper;
    }

    @Override
    public LoadingLayout getHeaderLoadingLayout() {
        return headerLoadingLayout;
    }

    @Override
    public LoadingLayout getFooterLoadingLayout() {
        return footerLoadingLayout;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setHeaderChangerListener(HeaderChangerListener listener) {
        headerChangerListener = listener;
    }

    @Override
    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
    }

    @Override
    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        this.pullLoadEnabled = pullLoadEnabled;
    }

    @Override
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        this.scrollLoadEnabled = scrollLoadEnabled;
    }

    @Override
    public boolean isPullRefreshEnabled() {
        // Requiring a header here lets pullHeaderLayout call headerLoadingLayout without a null
        // check once this returns true.
        return pullRefreshEnabled && headerLoadingLayout != null;
    }

    @Override
    public boolean isPullLoadEnabled() {
        return pullLoadEnabled && footerLoadingLayout != null;
    }

    @Override
    public boolean isScrollLoadEnabled() {
        return scrollLoadEnabled;
    }

    public void setInterceptTouchEventEnabled(boolean enabled) {
        interceptTouchEventEnabled = enabled;
    }

    public boolean isInterceptTouchEventEnabled() {
        return interceptTouchEventEnabled;
    }

    /**
     * Scrolling to the end loads the next page by itself.
     */
    public void setAutoPullUp(boolean autoPullUp) {
        setScrollLoadEnabled(autoPullUp);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        if (headerLoadingLayout != null) {
            headerLoadingLayout.setLastUpdatedLabel(label);
        }
        if (footerLoadingLayout != null) {
            footerLoadingLayout.setLastUpdatedLabel(label);
        }
    }

    public void setNoMoreData(boolean noMoreData) {
        if (footerLoadingLayout != null) {
            // The footer drops NO_MORE_DATA when its own noMoreDataEnabled is false; footerState
            // is not changed here.
            footerLoadingLayout.setState(noMoreData ? ILoadingLayout.State.NO_MORE_DATA : ILoadingLayout.State.RESET);
        }
    }

    public void setHasMoreData(boolean hasMoreData) {
        setNoMoreData(!hasMoreData);
    }

    // ---------------------------------------------------------------- refresh states

    public boolean isHeaderRefreshing() {
        return headerState == ILoadingLayout.State.REFRESHING;
    }

    public boolean isFooterRefreshing() {
        return footerState == ILoadingLayout.State.REFRESHING;
    }

    public boolean isPullRefreshing() {
        return isHeaderRefreshing();
    }

    public boolean isPullLoading() {
        return isFooterRefreshing();
    }

    /**
     * Called with every header or footer state change this layout makes, after headerState or
     * footerState is updated.
     */
    public void onStateChanged(ILoadingLayout.State state, boolean isHeader) {
    }

    public synchronized void startHeaderRefreshing() {
        // Guard against starting twice: while REFRESHING, further calls change nothing and post no
        // second callback.
        if (!isHeaderRefreshing()) {
            headerState = ILoadingLayout.State.REFRESHING;
            onStateChanged(ILoadingLayout.State.REFRESHING, true);
            if (headerLoadingLayout != null) {
                headerLoadingLayout.setState(ILoadingLayout.State.REFRESHING);
            }
            if (onRefreshListener != null) {
                // Delayed by getSmoothScrollDuration (150 ms by default) so the header scroll can
                // begin before the listener starts its work.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRefreshListener.onPullDownToRefresh(PullToRefreshBase.this);
                    }
                }, getSmoothScrollDuration());
            }
        }
    }

    public void startRefreshing() {
        startHeaderRefreshing();
    }

    public void startLoading() {
        if (!isFooterRefreshing()) {
            // A footer showing NO_MORE_DATA blocks loading entirely: footerState stays unchanged
            // and no callback is posted.
            if (footerLoadingLayout != null && footerLoadingLayout.getState() == ILoadingLayout.State.NO_MORE_DATA) {
                return;
            }
            footerState = ILoadingLayout.State.REFRESHING;
            onStateChanged(ILoadingLayout.State.REFRESHING, false);
            if (footerLoadingLayout != null) {
                footerLoadingLayout.setState(ILoadingLayout.State.REFRESHING);
            }
            if (onRefreshListener != null) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRefreshListener.onPullUpToRefresh(PullToRefreshBase.this);
                    }
                }, getSmoothScrollDuration());
            }
        }
    }

    @Override
    public void onHeaderReset() {
        if (isHeaderRefreshing()) {
            headerState = ILoadingLayout.State.RESET;
            onStateChanged(ILoadingLayout.State.RESET, true);
            // Touch interception stays off until onAnimationEnd, so a new drag cannot start while
            // the header is closing.
            setInterceptTouchEventEnabled(false);
            if (headerLoadingLayout != null) {
                headerLoadingLayout.setState(ILoadingLayout.State.RESET);
            }
            // Only a HeaderLoadingLayout gets the animation-end listener in init, so any other
            // header type finishes at once.
            if (!(headerLoadingLayout instanceof HeaderLoadingLayout)) {
                onAnimationEnd();
            }
        }
    }

    @Override
    public void onFooterReset() {
        if (isFooterRefreshing()) {
            footerState = ILoadingLayout.State.RESET;
            onStateChanged(ILoadingLayout.State.RESET, false);
            // A footer in NO_MORE_DATA keeps that state through the reset, so later pulls and
            // startLoading stay blocked.
            if (footerLoadingLayout != null && footerLoadingLayout.getState() != ILoadingLayout.State.NO_MORE_DATA) {
                footerLoadingLayout.setState(ILoadingLayout.State.RESET);
            }
            // footerState is RESET by now, so this scrolls the footer back to 0.
            resetFooterPosition();
        }
    }

    public void onPullDownRefreshComplete() {
        onHeaderReset();
    }

    public void onPullUpRefreshComplete() {
        onFooterReset();
    }

    public void onRefreshComplete() {
        onHeaderReset();
        onFooterReset();
    }

    /**
     * The header finished: scroll it away and take touches again.
     */
    protected void onAnimationEnd() {
        resetHeaderPosition();
        setInterceptTouchEventEnabled(true);
    }

    /**
     * onHeaderReset already scrolls back when a refresh was running; the extra call also closes a
     * header that was only pulled.
     */
    protected void resetHeader() {
        onHeaderReset();
        resetHeaderPosition();
    }

    /**
     * Pulls the header open by itself and starts refreshing, when not refreshing already.
     */
    protected boolean handlePullDown() {
        // Returns whether a refresh was scheduled; false while one is running or pulling down is
        // disabled.
        if (isPullRefreshEnabled() && !isHeaderRefreshing()) {
            doPullRefreshing(true, 0);
            return true;
        }
        return false;
    }

    public void doPullRefreshing(final boolean smooth, final long delayMillis) {
        // Even with a delay of 0 the work is posted, so it runs after the current message, once
        // layout has usually set headerHeight.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startHeaderRefreshing();
                // Starting first makes isHeaderRefreshing true before the scroll; a duration of 0
                // makes the runnable jump straight to -headerHeight.
                smoothScrollTo(-headerHeight, smooth ? ANIMATION_DURATION : 0, 0);
            }
        }, delayMillis);
    }

    public void refreshWithDelay(boolean smooth, long delayMillis) {
        doPullRefreshing(smooth, delayMillis);
    }

    // ---------------------------------------------------------------- pulling

    public void pullHeaderLayout(double deltaY) {
        int oldScrollY = getScrollYValue();
        // A finger moving up that would push scrollY to 0 or past it snaps to 0 instead, so
        // closing the header never opens the footer. Example: scrollY -10 and deltaY -15 gives 5,
        // so it stops at 0.
        if (deltaY < 0 && (oldScrollY - deltaY) >= 0) {
            doScrollTo(0, 0);
            return;
        }
        // Example: a 50 px drag down arrives as 20 (after PULL_RATIO 2.5) and scrolls by -20, from
        // 0 to -20; the int cast drops fractions.
        doScrollBy(0, -(int) deltaY);
        if (headerLoadingLayout != null && headerHeight != 0) {
            // Pull fraction: scrollY -50 with headerHeight 100 passes 0.5; skipped while
            // headerHeight is 0 to avoid dividing by zero.
            headerLoadingLayout.onPull(Math.abs(getScrollYValue()) / (float) headerHeight);
        }
        if (isPullRefreshEnabled() && !isHeaderRefreshing()) {
            // Past the threshold means release starts a refresh: headerHeight 100 and scrollY -120
            // gives RELEASE_TO_REFRESH, -80 gives PULL_TO_REFRESH. A running refresh keeps its
            // state.
            headerState = Math.abs(getScrollYValue()) > headerHeight
                    ? ILoadingLayout.State.RELEASE_TO_REFRESH : ILoadingLayout.State.PULL_TO_REFRESH;
            headerLoadingLayout.setState(headerState);
            onStateChanged(headerState, true);
        }
    }

    public void pullFooterLayout(double deltaY) {
        int oldScrollY = getScrollYValue();
        // Mirror of the header guard: a downward move that would bring scrollY to 0 or below snaps
        // to 0. Example: a 50 px drag up arrives as -20 and scrolls from 0 to 20.
        if (deltaY > 0 && (oldScrollY - deltaY) <= 0) {
            doScrollTo(0, 0);
            return;
        }
        doScrollBy(0, -(int) deltaY);
        if (footerLoadingLayout != null && footerHeight != 0) {
            footerLoadingLayout.onPull(Math.abs(getScrollYValue()) / (float) footerHeight);
        }
        // A footer in NO_MORE_DATA still scrolls with the finger but never reaches
        // RELEASE_TO_REFRESH, so release loads nothing.
        if (isPullLoadEnabled() && !isFooterRefreshing()
                && footerLoadingLayout.getState() != ILoadingLayout.State.NO_MORE_DATA) {
            footerState = Math.abs(getScrollYValue()) > footerHeight
                    ? ILoadingLayout.State.RELEASE_TO_REFRESH : ILoadingLayout.State.PULL_TO_REFRESH;
            footerLoadingLayout.setState(footerState);
            onStateChanged(footerState, false);
        }
    }

    public void resetHeaderPosition() {
        // Worked cases with headerHeight 100: refreshing at -130 or at -40 settles at -100; not
        // refreshing settles at 0; refreshing with scrollY at 0 or above stays put.
        if (isHeaderRefreshing() && Math.abs(getScrollYValue()) > headerHeight) {
            smoothScrollTo(-headerHeight, getSmoothScrollDuration(), 0);
        } else if (!isHeaderRefreshing() || getScrollYValue() < 0) {
            smoothScrollTo(isHeaderRefreshing() ? -headerHeight : 0, getSmoothScrollDuration(), 0);
        }
    }

    public void resetFooterPosition() {
        // While loading, a footer pulled beyond footerHeight settles at footerHeight and a shorter
        // pull stays where it is; otherwise it returns to 0.
        if (isFooterRefreshing() && Math.abs(getScrollYValue()) > footerHeight) {
            smoothScrollTo(footerHeight, getSmoothScrollDuration(), 0);
        } else if (!isFooterRefreshing()) {
            smoothScrollTo(0, getSmoothScrollDuration(), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false lets every event reach the children untouched.
        if (!isInterceptTouchEventEnabled() || (!isPullLoadEnabled() && !isPullRefreshEnabled())) {
            return false;
        }
        int action = event.getAction();
        // An UP or CANCEL here means the gesture was never claimed; after a claim the framework
        // sends later events straight to onTouchEvent.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            intercepted = false;
            return false;
        }
        // Once claimed, every later event goes to onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && intercepted) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                intercepted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - lastTouchY;
                // The touch slop is skipped while a refresh or load runs, so the open header or
                // footer can be dragged right away.
                if (Math.abs(deltaY) > touchSlop || isHeaderRefreshing() || isFooterRefreshing()) {
                    lastTouchY = event.getY();
                    // Pull-down is checked first; a view ready at both ends, such as a short list,
                    // is claimed for the header.
                    if (isPullRefreshEnabled() && isReadyForPullDown()) {
                        // Claimed when the layout is already scrolled or the finger moves down by
                        // more than 0.5 px.
                        intercepted = Math.abs(getScrollYValue()) > 0 || deltaY > 0.5f;
                        if (intercepted) {
                            // The wrapped view is handed this move before the layout takes over
                            // the gesture.
                            refreshableView.onTouchEvent(event);
                        }
                    } else if (isPullLoadEnabled() && isReadyForPullUp()) {
                        intercepted = Math.abs(getScrollYValue()) > 0 || deltaY < -0.5f;
                    }
                }
                break;
            default:
                break;
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                intercepted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - lastTouchY;
                lastTouchY = event.getY();
                // Raw finger movement is divided by PULL_RATIO, so a 50 px drag scrolls the layout
                // 20 px.
                if (isPullRefreshEnabled() && isReadyForPullDown()) {
                    pullHeaderLayout(deltaY / PULL_RATIO);
                    handled = true;
                } else if (isPullLoadEnabled() && isReadyForPullUp()) {
                    pullFooterLayout(deltaY / PULL_RATIO);
                    handled = true;
                } else {
                    // Neither end can be pulled, so the release that follows settles nothing.
                    intercepted = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Only a gesture this layout claimed is settled on release.
                if (intercepted) {
                    intercepted = false;
                    // The side is chosen by the sign of scrollY: negative means the header is
                    // showing, positive the footer.
                    if (isReadyForPullDown() && getScrollYValue() < 0) {
                        if (isPullRefreshEnabled() && headerState == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                            startHeaderRefreshing();
                            handled = true;
                        }
                        // Runs whether or not a refresh started: an unfinished pull closes, a
                        // started refresh settles at -headerHeight.
                        resetHeaderPosition();
                    } else if (isReadyForPullUp() && getScrollYValue() > 0) {
                        if (isPullLoadEnabled() && footerState == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                            startLoading();
                            handled = true;
                        }
                        resetFooterPosition();
                    }
                }
                break;
            default:
                break;
        }
        return handled;
    }

    // ---------------------------------------------------------------- empty view

    @Override
    public void setState(int state) {
        // Empty-view calls below go to emptyViewController unchanged; the methods after
        // setClickListenerForView are other names for setClickListenerForId.
        emptyViewController.setState(state);
    }

    @Override
    public void setEmptyView(View emptyView) {
        emptyViewController.setEmptyView(emptyView);
    }

    @Override
    public void setErrorView(View errorView) {
        emptyViewController.setErrorView(errorView);
    }

    @Override
    public void setContentView(View contentView) {
        emptyViewController.setContentView(contentView);
    }

    @Override
    public void setViewOnClickListener(View view, OnClickListener clickListener) {
        emptyViewController.setViewOnClickListener(view, clickListener);
    }

    @Override
    public void setClickListenerForState(int state, OnClickListener clickListener) {
        emptyViewController.setClickListenerForState(state, clickListener);
    }

    @Override
    public void setClickListenerForId(int id, OnClickListener clickListener) {
        emptyViewController.setClickListenerForId(id, clickListener);
    }

    @Override
    public void setClickListenerForView(View target, OnClickListener clickListener) {
        emptyViewController.setClickListenerForView(target, clickListener);
    }

    public void setChildOnClickListener(int id, OnClickListener clickListener) {
        setClickListenerForId(id, clickListener);
    }

    public void setOnChildClickListener(int id, OnClickListener clickListener) {
        setClickListenerForId(id, clickListener);
    }

    public void setErrorClickListener(int id, OnClickListener clickListener) {
        setClickListenerForId(id, clickListener);
    }

    public void setChildClickListener(int id, OnClickListener clickListener) {
        setClickListenerForId(id, clickListener);
    }

    // ---------------------------------------------------------------- scrolling

    public long getSmoothScrollDuration() {
        return ANIMATION_DURATION;
    }

    protected int getScrollYValue() {
        return getScrollY();
    }

    /**
     * Every scroll made here goes through doScrollTo or doScrollBy, so headerChangerListener sees
     * each one.
     */
    private void doScrollTo(int x, int y) {
        int old = getScrollY();
        scrollTo(x, y);
        notifyHeaderChanged(old);
    }

    private void doScrollBy(int deltaX, int deltaY) {
        int old = getScrollY();
        scrollBy(deltaX, deltaY);
        notifyHeaderChanged(old);
    }

    private void notifyHeaderChanged(int oldScrollY) {
        if (headerChangerListener != null) {
            // Example: moving from -20 to 30 reports top 0 and last -20, because footer offsets
            // are clamped to 0.
            headerChangerListener.onHeaderChanged(Math.min(0, getScrollY()), Math.min(0, oldScrollY));
        }
    }

    public void smoothScrollTo(int newScrollValue, long duration, long delayMillis) {
        // Stopping first keeps a pending animation from overriding the new target.
        if (smoothScrollRunnable != null) {
            smoothScrollRunnable.stop();
        }
        int oldScrollValue = getScrollYValue();
        // When already at the target no runnable is posted, but the earlier one is still stopped.
        if (oldScrollValue != newScrollValue) {
            smoothScrollRunnable = new SmoothScrollRunnable(oldScrollValue, newScrollValue, duration);
            if (delayMillis > 0) {
                postDelayed(smoothScrollRunnable, delayMillis);
            } else {
                post(smoothScrollRunnable);
            }
        }
    }

    /**
     * Animates scrollY from startY to endY, reposting itself every 16 ms until endY is reached
     * or stop() is called. A duration of zero or less jumps straight to endY.
     */
    public final class SmoothScrollRunnable implements Runnable {
        /**
         * Eases out, so the scroll moves fastest at the start.
         */
        public final Interpolator mInterpolator = new DecelerateInterpolator();
        public final int endY;
        public final int startY;
        public final long mDuration;
        public boolean continueScrolling = true;
        /**
         * -1 until the first run, which only records the start time and scrolls nothing.
         */
        public long startTime = -1;
        public int currentY = -1;

        public SmoothScrollRunnable(int fromY, int toY, long duration) {
            startY = fromY;
            endY = toY;
            mDuration = duration;
        }

        @Override
        public void run() {
            // A duration of 0 or less jumps to endY and does not repost.
            if (mDuration <= 0) {
                doScrollTo(0, endY);
                return;
            }
            if (startTime == -1) {
                startTime = System.currentTimeMillis();
            } else {
                // Elapsed time as thousandths of the duration, clamped to 0 through 1000: 75 ms of
                // 150 gives 500.
                long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / mDuration;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
                // Example: from -120 to -100 at 500, the default DecelerateInterpolator gives
                // 0.75, so deltaY is round(-20 * 0.75) = -15 and currentY is -105.
                int deltaY = Math.round((startY - endY) * mInterpolator.getInterpolation(normalizedTime / 1000f));
                currentY = startY - deltaY;
                doScrollTo(0, currentY);
            }
            // Reposts about every frame until currentY equals endY or stop() is called.
            if (continueScrolling && endY != currentY) {
                PullToRefreshBase.this.postDelayed(this, 16);
            }
        }

        public void stop() {
            continueScrolling = false;
            // Clearing the flag also stops a run already in progress from reposting itself.
            PullToRefreshBase.this.removeCallbacks(this);
        }
    }
}
