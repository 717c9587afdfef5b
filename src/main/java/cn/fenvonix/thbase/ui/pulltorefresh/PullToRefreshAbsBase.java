/*
 * Stacks a header loading view, a FrameLayout-wrapped AbsListView supplied by a subclass, and a
 * footer loading view in a vertical LinearLayout, and turns vertical drags into pull-to-refresh
 * and load-more. onInterceptTouchEvent decides from slop, direction and the subclass readiness
 * checks whether to claim a drag, and marks it with refreshingPending or footerLoadingPending.
 * onTouchEvent then scrolls the whole layout by damped deltas through pullHeaderLayout and, on
 * release, starts refreshing and settles the scroll. Load-more starts from the list's scroll
 * callback near the last items. The header is hidden by a negative top padding, and every settle
 * animation runs through one reposted SmoothScrollRunnable.
 */
package cn.fenvonix.thbase.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.fenvonix.thbase.ui.pulltorefresh.emptyview.EmptyViewController;
import cn.fenvonix.thbase.ui.pulltorefresh.emptyview.EmptyViewControllerImpl;

/**
 * Subclasses supply the list through createAbsListView or createRefreshableView and report when it
 * sits at its top or bottom by overriding the readiness hooks; the empty, error and content view
 * methods only forward to emptyViewController.
 */
public abstract class PullToRefreshAbsBase<T extends AbsListView> extends LinearLayout implements IPullToRefresh<T>, EmptyViewController {



    /**
     * Both callbacks are posted getSmoothScrollDuration() ms after the header or footer enters
     * REFRESHING, so the state change is shown before the listener runs.
     */
    public interface OnRefreshListener<V extends AbsListView> {

        public void onPullDownToRefresh(final PullToRefreshAbsBase<V> refreshView);

        public void onPullUpToRefresh(final PullToRefreshAbsBase<V> refreshView);
    }
    /**
     * Created first in init; each forwarding method below does nothing while this is null.
     */
    public EmptyViewController emptyViewController;
    // ===========================================================
    // Constants
    // ===========================================================

    public static final int ANIMATION_DURATION = 150; // ms

    // ===========================================================
    // Fields
    // ===========================================================

    public final int pullMode = 2;

    /**
     * Filled from createRefreshableView in init, which throws if it comes back null.
     */
    public T refreshableView;
    /** The same view as refreshableView, under the name the list subclasses use. */
    public T absListView;
    /**
     * Holds refreshableView and sits between header and footer with weight 1, so it takes whatever
     * height they leave.
     */
    public FrameLayout refreshViewWrapper;
    /**
     * Read from the wrapper right after refreshableView is added, so with nothing else added it is
     * 1.
     */
    public int refreshViewWrapperChildCount;

    // 上下拉比例
    public static final float PULL_RATIO = 10;

    /**
     * Pointer position of the previous event; each MOVE measures its delta against it and then
     * overwrites it. It starts at -1 and is reset on every ACTION_DOWN.
     */
    public float lastTouchY = -1;
    public float lastTouchX = -1;

    /**
     * The two pull flags only count when the matching loading layout exists, as
     * isPullRefreshEnabled and isPullLoadEnabled check.
     */
    public boolean pullRefreshEnabled = true;
    public boolean pullLoadEnabled = false;
    public boolean scrollLoadEnabled = false;
    /**
     * Turned off by the header and footer resets while they scroll back, and on again by the
     * header animation-end listener or the footer's delayed runnable.
     */
    public boolean interceptTouchEventEnabled = true;

    /**
     * Shared by onInterceptTouchEvent and onTouchEvent. Once true, later non-DOWN events are
     * claimed without rechecking; DOWN, UP and CANCEL clear it.
     */
    public boolean intercepted = false;

    public OnRefreshListener<T> onRefreshListener;
    /**
     * The list's own scroll listener is taken by init, so an outside listener is kept here and
     * called first from that one.
     */
    public AbsListView.OnScrollListener userScrollListener;


    public HeaderLoadingLayout headerLoadingLayout;
    public LoadingLayout footerLoadingLayout;

    // 开启滑动刷新最大停留位移
    public static float MAX_PULL_DISTANCE = 50f;


    /**
     * Which direction the current drag belongs to; onInterceptTouchEvent sets one and clears the
     * other. footerLoadingPending also gates startLoading in the scroll callback.
     */
    public boolean footerLoadingPending = false;
    public boolean refreshingPending = false;

    /**
     * Refresh thresholds from getOnRefeshSize, clamped at zero by updateHeaderPadding. A pull past
     * headerHeight means release-to-refresh, and a refreshing header rests at scrollY
     * -headerHeight.
     */
    public int headerHeight;
    public int footerHeight;
    public int scrollOffset;
    /**
     * NONE until a pull; REFRESHING is set only by the start methods and replaced by RESET in the
     * reset methods.
     */
    public ILoadingLayout.State headerState = ILoadingLayout.State.NONE;
    public ILoadingLayout.State footerState = ILoadingLayout.State.NONE;
    /**
     * Scaled system slop; a drag is taken for refresh only after moving more than half of it
     * vertically.
     */
    public int touchSlop;// 滑动的最小数值

    //##################################################################################################################


    /**
     * 初始化
     *          header和footer的LayoutParams用LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
     *          getRefreshableView().setCacheColorHint(0);
     * @param context 上下文
     * @param attrs 属性
     */
    @SuppressWarnings("unchecked")
    private void init(Context context, AttributeSet attrs) {
        // Built before anything else so the forwarding methods have a controller from the start.
        emptyViewController = new EmptyViewControllerImpl(this);

        // The overridden setOrientation rejects anything but VERTICAL, so this call passes.
        setOrientation(VERTICAL);

        // Read once here; used in onInterceptTouchEvent to tell a real drag from jitter.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // The cast needs createHeaderLoadingLayout to return a HeaderLoadingLayout; the default
        // does.
        headerLoadingLayout = (HeaderLoadingLayout) createHeaderLoadingLayout(context, attrs);
        // When the header's animation ends, scroll back to the rest position for the current state
        // and re-enable interception, which onHeaderReset switched off.
        headerLoadingLayout.setmOnAnimationEndListener(new HeaderLoadingLayout.OnAnimationEndListener(){
            @Override
            public void onAnimationEnd() {
                resetHeaderPosition();
                setInterceptTouchEventEnabled(true);
            }
        });

        footerLoadingLayout = createFooterLoadingLayout(context, attrs);

        // absListView is set to the same view before the null check, so both fields are null when
        // the check throws.
        refreshableView = createRefreshableView(context, attrs);
        absListView = refreshableView;
        if(refreshableView == null){
            throw new NullPointerException("Refreshable view can not be null.");
        }

        // A cache color hint of 0 is transparent, and the scroll bar and fading edge are turned
        // off.
        refreshableView.setCacheColorHint(0);
        refreshableView.setVerticalScrollBarEnabled(false);
        refreshableView.setVerticalFadingEdgeEnabled(false);

        // Need to set a OnScrollListener, so we know when we're actually at
        // the bottom
        refreshableView.setOnScrollListener(new AbsListView.OnScrollListener(){

            // Forwards to the outside listener first, then checks whether load-more should start.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.d("ptrdebug2", "view visibleItemCount11:"+visibleItemCount);
                if(userScrollListener != null){
                    userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // True once the last visible position is within three of the end: with 20 items,
                // first visible 12 and 5 visible, 20-3 = 17 <= 12+5, so loading may start.
                if(totalItemCount -1 - 2 <=firstVisibleItem + visibleItemCount) {
                    // Loading starts only when a drag was already marked for the footer;
                    // startLoading ignores repeat calls while the footer is refreshing.
                    if (isPullLoadEnabled() && isReadyForPullUp() && footerLoadingPending) {
                        // 开始载入更多 ...
                        intercepted = true;
                        startLoading();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.d("ptrdebug2", "view visibleItemCount11:");
                if(userScrollListener != null){
                    userScrollListener.onScrollStateChanged(view, scrollState);
                }
            }
        });

        // Order matters: the wrapper is added first, then the header is inserted at index 0 and
        // the footer appended, giving header, list, footer.
        wrapRefreshableView(context, refreshableView);
        addHeaderAndFooter(context);


        // Runs once after the first layout, when the header has a measured height, and sets the
        // padding 200 ms later; the listener removes itself so later layouts do not repeat it.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateHeaderPadding();
                    }
                }, 200);
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

    }

    /**
     * 更新header的padding
     */
    private void updateHeaderPadding(){
        // Thresholds come from the layouts' refresh sizes and are clamped so a negative size
        // counts as zero.
        int headerRefreshingHeight = headerLoadingLayout != null ? headerLoadingLayout.getOnRefeshSize() : 0;
        int footerRefreshingHeight = footerLoadingLayout != null ? footerLoadingLayout.getOnRefeshSize() : 0;

        headerRefreshingHeight = headerRefreshingHeight < 0 ? 0 : headerRefreshingHeight;
        footerRefreshingHeight = footerRefreshingHeight < 0 ? 0 : footerRefreshingHeight;

        this.headerHeight = headerRefreshingHeight;
        this.footerHeight = footerRefreshingHeight;

        // Measured heights are 0 before measuring, which leaves the top padding at 0 and the
        // header visible.
        int headerHeight = headerLoadingLayout != null ? headerLoadingLayout.getMeasuredHeight() : 0;
        int footerHeight = footerLoadingLayout != null ? footerLoadingLayout.getMeasuredHeight() : 0;

        if (footerHeight == 0) {
            footerHeight = footerRefreshingHeight;
        }

        int pLeft = getPaddingLeft();
        int pTop = getPaddingTop();
        int pRight = getPaddingRight();
        int pBottom = getPaddingBottom();

        // hide the header above the top edge
        pTop = -headerHeight;

        setPadding(pLeft, pTop, pRight, pBottom);
    }

    /**
     *  Constructor
     *
     * @param context
     */
    public PullToRefreshAbsBase(Context context) {
        super(context);
        init(context, null);
    }

    /**
     *  Constructor
     *
     * @param context
     * @param attrs
     */
    public PullToRefreshAbsBase(Context context, AttributeSet attrs) {
        // Both constructors build the whole view hierarchy through init.
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Recomputes the header offset each time the window gains focus, alongside the layout and
     * size-change paths.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if(hasWindowFocus){
            updateHeaderPadding();
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.d("ptrdebug2", "onSizeChanged:");
        super.onSizeChanged(w, h, oldw, oldh);

        updateHeaderPadding();

        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(!isInterceptTouchEventEnabled()){
            return super.onInterceptTouchEvent(event);
        }

        // With both pull features off, the default LinearLayout behavior applies.
        if(!isPullLoadEnabled() && !isPullRefreshEnabled()){
            return super.onInterceptTouchEvent(event);
        }

        int action = event.getAction();

        // UP and CANCEL end the gesture, so the claim is dropped before the next one.
        if(action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP){
            intercepted = false;
            return super.onInterceptTouchEvent(event);
        }

        // Once claimed, the rest of the gesture goes to onTouchEvent without new checks.
        if(action != MotionEvent.ACTION_DOWN && intercepted){
            return intercepted;
        }

        switch(action){
            case MotionEvent.ACTION_MOVE:
                // Deltas are measured from the previous event, and then that event becomes the new
                // reference.
                float deltaY = event.getY(event.getActionIndex()) - lastTouchY;
                float deltaX = event.getX(event.getActionIndex()) - lastTouchX;
                float absDiff = Math.abs(deltaY);
                float absDeltaX = Math.abs(deltaX);
                lastTouchX = event.getX(event.getActionIndex());
                lastTouchY = event.getY(event.getActionIndex());

                if(isPullRefreshEnabled() && isReadyForPullDown() ){
                    // The move must be mostly vertical and longer than half the slop: with a slop
                    // of 16, more than 8 px.
                    if ( absDiff > absDeltaX && absDiff > touchSlop / 2 ) {
                        Log.d("ptrdebug2", "refreshing");
                        // Claims the drag when the layout is already scrolled, with the header
                        // partly shown, or when the finger moves down by more than half a pixel;
                        // an upward drag at rest is left to the list.
                        intercepted = Math.abs(getScrollYValue()) > 0 || deltaY > .5f;
                        if(intercepted){
                            // The list also receives this MOVE before the layout takes over the
                            // gesture.
                            refreshableView.onTouchEvent(event);
                        }
                        // Marked for the header even when not claimed, so onTouchEvent knows which
                        // side to pull.
                        refreshingPending = true;
                        footerLoadingPending = false;
                    }

                }

                // Pull-up is only marked; the list keeps the events, and the scroll callback
                // starts loading.
                if(!intercepted && isPullLoadEnabled() && isReadyForPullUp()){
                    Log.d("ptrdebug2", "loading1");
                    intercepted = false;
                    refreshingPending = false;
                    footerLoadingPending = true;
                }
                return intercepted;
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts unclaimed, with its start point as the reference.
                lastTouchX = event.getX(event.getActionIndex());
                lastTouchY = event.getY(event.getActionIndex());
                intercepted = false;
                break;
        }

        return intercepted;
    }




    /**
     * Hook checked by addHeaderAndFooter; returning true keeps the footer out of this layout, and
     * the base returns false.
     */
    public boolean isViewAdded(View target){
        return false;
    }

    /**
     * Only VERTICAL is accepted, because scrolling, padding and child order all assume a vertical
     * stack.
     */
    @Override
    public void setOrientation(int orientation){
        if(VERTICAL != orientation){
            throw new IllegalArgumentException("This class only supports VERTICAL orientation.");
        }
        super.setOrientation(orientation);
    }

    public void setInterceptTouchEventEnabled(boolean enabled) {
        this.interceptTouchEventEnabled = enabled;
    }

    public boolean isInterceptTouchEventEnabled() {
        return this.interceptTouchEventEnabled;
    }

    @Override
    public LoadingLayout getFooterLoadingLayout() {
        return footerLoadingLayout;
    }

    @Override
    public LoadingLayout getHeaderLoadingLayout() {
        return headerLoadingLayout;
    }

    @Override
    public T getRefreshableView() {
        return refreshableView;
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        if(headerLoadingLayout != null){
            headerLoadingLayout.setLastUpdatedLabel(label);
        }
        if(footerLoadingLayout != null){
            footerLoadingLayout.setLastUpdatedLabel(label);
        }
    }

    /**
     * true shows NO_MORE_DATA. false clears the footer's flag only while setting RESET, then sets
     * it back to true, the value createFooterLoadingLayout starts with.
     */
    public void setNoMoreData(boolean noMoreData){
        if(footerLoadingLayout != null){
            if(noMoreData){
                footerLoadingLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
            }else{
                footerLoadingLayout.setNoMoreData(false);
                footerLoadingLayout.setState(ILoadingLayout.State.RESET);
                footerLoadingLayout.setNoMoreData(true);
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener<T> l) {
        onRefreshListener = l;
    }

    /**
     * Stored, not set on the list, because init already installed the list's listener, which
     * forwards to this one.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener){
        userScrollListener = scrollListener;
    }

    public int getRefreshViewWrapperChildCount() {
        return refreshViewWrapperChildCount;
    }

    @Override
    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        this.pullLoadEnabled = pullLoadEnabled;
    }

    @Override
    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
    }

    @Override
    public void setScrollLoadEnabled(boolean scrollLoadEnabled){
        this.scrollLoadEnabled = scrollLoadEnabled;
    }

    @Override
    public boolean isPullLoadEnabled(){
        // True only when load-more is switched on and a footer exists.
        return (!pullLoadEnabled || footerLoadingLayout == null) ? false : true;
    }

    @Override
    public boolean isScrollLoadEnabled(){
        return scrollLoadEnabled;
    }

    @Override
    public boolean isPullRefreshEnabled(){
        return (!pullRefreshEnabled || headerLoadingLayout == null) ? false : true;
    }

    /**
     * The pull-down and pull-up checks delegate to the start and end hooks, which return false
     * here, so no pull gesture begins unless a subclass overrides one of them.
     */
    public boolean isReadyForPullDown() {
        return isReadyForPullStart();
    }

    public boolean isReadyForPullStart() {
        return false;
    }

    public boolean isReadyForPullUp() {
        return isReadyForPullEnd();
    }

    public boolean isReadyForPullEnd() {
        return false;
    }

    /**
     * Acts only while the header is refreshing. It sets RESET and turns interception off; the
     * header's animation-end listener then scrolls back and turns it on again.
     */
    @Override
    public void onHeaderReset() {
        if (isHeaderRefreshing()) {
            pullRefreshEnabled = true;
            headerState = ILoadingLayout.State.RESET;
            onStateChanged(ILoadingLayout.State.RESET, true);
            headerLoadingLayout.setState(ILoadingLayout.State.RESET);
            setInterceptTouchEventEnabled(false);
        }
    }

    /**
     * Acts only while the footer is refreshing. It scrolls back now, and after the scroll duration
     * re-enables interception and resets the footer view, so the footer keeps its look while it
     * moves away.
     */
    @Override
    public void onFooterReset() {
        if (isFooterRefreshing()) {
            pullLoadEnabled = true;
            footerState = ILoadingLayout.State.RESET;
            onStateChanged(ILoadingLayout.State.RESET, false);

            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setInterceptTouchEventEnabled(true);
                    footerLoadingLayout.setState(ILoadingLayout.State.RESET);
                }
            }, getSmoothScrollDuration());

            resetFooterPosition();
            setInterceptTouchEventEnabled(false);
        }
    }

    public void onPullDownRefreshComplete() {
        onHeaderReset();
    }

    public void onPullUpRefreshComplete() {
        onFooterReset();
    }

    /**
     * Resets both sides; each reset does nothing for a side that is not refreshing.
     */
    public void onRefreshComplete() {
        onHeaderReset();
        onFooterReset();
    }

    /**
     * Hook called with every header or footer state change, with isHeader true for the header; the
     * base does nothing.
     */
    public void onStateChanged(ILoadingLayout.State state, boolean isHeader){

    }

    /**
     * refreshableView to Wrap an AdapterView. Call
     *
     * @param context context
     * @param refreshableView Refreshable View
     */
    public void wrapRefreshableView(Context context, T refreshableView) {

        refreshViewWrapper = new FrameLayout(context);
        refreshViewWrapper.addView(refreshableView, -1, -1);
        // Replaces the params from addView with explicit FrameLayout MATCH_PARENT params.
        refreshableView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LayoutParams lp = null;

        lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        lp.weight = 1f;

        addView(refreshViewWrapper, lp);
        refreshViewWrapperChildCount = refreshViewWrapper.getChildCount();
    }

    /**
     * 增加headerview和footerview
     * @param context context
     */
    public void addHeaderAndFooter(Context context) {
        final LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // 将原Header去掉，再添加一次
        final LoadingLayout headerLayout = headerLoadingLayout;
        final LoadingLayout footerLayout = footerLoadingLayout;

        // 添加到顶部
        if (headerLayout != null) {
            if (this == headerLayout.getParent()) {
                removeView(headerLayout);
            }
            // Index 0 puts the header above the wrapper, where the negative top padding hides it.
            addView(headerLayout, 0, params);
        }

        // 添加到底部
        if (footerLayout != null) {
            if (this == footerLayout.getParent()) {
                removeView(footerLayout);
            }
            if (!isViewAdded(footerLayout)) {
                // Index -1 appends the footer after the wrapper.
                addView(footerLayout, -1, params);
            }
        }
    }

    /**
     * width is ignored. The cast relies on the LinearLayout params set in wrapRefreshableView, and
     * a new layout is requested only when the height changes.
     */
    public void setRefreshViewWrapperHeight(int width, int height) {
        if(refreshViewWrapper != null){
            LinearLayout.LayoutParams lp = (LayoutParams) refreshViewWrapper.getLayoutParams();
            if(lp.height != height){
                lp.height = height;
                refreshViewWrapper.requestLayout();
            }
        }
    }



    /**
     * 是否正在下拉刷新
     * @return true/false
     */
    public boolean isHeaderRefreshing() {
        return headerState == ILoadingLayout.State.REFRESHING;
    }

    public boolean isFooterRefreshing() {
        return footerState == ILoadingLayout.State.REFRESHING;
    }


    /**
     * The guard makes repeat calls harmless: the state, the header view and the listener are
     * touched once per refresh, and the listener runs after the scroll duration.
     */
    public synchronized void startHeaderRefreshing() {
        if (!isHeaderRefreshing()) {
            headerState = ILoadingLayout.State.REFRESHING;

            onStateChanged(ILoadingLayout.State.REFRESHING, true);

            if (headerLoadingLayout != null) {
                headerLoadingLayout.setState(ILoadingLayout.State.REFRESHING);
            }

            if (onRefreshListener != null) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRefreshListener.onPullDownToRefresh(PullToRefreshAbsBase.this);
                    }
                }, getSmoothScrollDuration());
            }
        }
    }

    /**
     * The footer counterpart of startHeaderRefreshing; repeat calls while REFRESHING do nothing.
     */
    public void startLoading() {
        if (!isFooterRefreshing()) {
            footerState = ILoadingLayout.State.REFRESHING;

            onStateChanged(ILoadingLayout.State.REFRESHING, false);

            if (footerLoadingLayout != null) {
                footerLoadingLayout.setState(ILoadingLayout.State.REFRESHING);
            }

            if (onRefreshListener != null) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRefreshListener.onPullUpToRefresh(PullToRefreshAbsBase.this);
                    }
                }, getSmoothScrollDuration());
            }
        }
    }

    /**
     * 设置滑动
     * @param deltaY double
     */
    public void pullHeaderLayout(double deltaY){
        // A positive deltaY is the finger moving down; scrollY goes negative to reveal the header.
        int oldScrollY = getScrollYValue();

        // Once the header is fully revealed, further downward pulling is ignored.
        if(deltaY > 0 && -oldScrollY >= headerLoadingLayout.getHeight()){
            return;
        }

        // An upward move that would pass the rest position snaps to 0: with scrollY -10 and deltaY
        // -15, -10+15 = 5 >= 0, so scrollTo(0, 0).
        if(deltaY < 0 && (oldScrollY - deltaY) >= 0){
            //已滚动到初始位置
            doScrollTo(0, 0);
            return;
        }

        // Scrolling by -deltaY: moving down 20 px makes scrollY 20 more negative.
        doScrollBy(0, -(int)deltaY);

        // update header loading
        if (headerLoadingLayout != null && headerHeight != 0) {
            // The fraction of the threshold pulled so far: scrollY -90 with headerHeight 60 gives
            // 1.5. This is skipped while headerHeight is 0, to avoid dividing by it.
            float scale = Math.abs(getScrollYValue()) / (float) headerHeight;
            headerLoadingLayout.onPull(scale);
        }

        int scrollY = Math.abs(getScrollYValue());

        if (isPullRefreshEnabled() && !isHeaderRefreshing()) {
            // Past the threshold the header asks for release; at or below it, it still says pull.
            // A header that is already refreshing keeps its state.
            if (scrollY > headerHeight) {
                headerState = ILoadingLayout.State.RELEASE_TO_REFRESH;
            }else{
                headerState = ILoadingLayout.State.PULL_TO_REFRESH;
            }
            headerLoadingLayout.setState(headerState);
            onStateChanged(headerState, true);
        }
    }

    public void pullFooterLayout(double deltaY){
        // The footer mirror of pullHeaderLayout: positive scrollY reveals the footer, and a
        // downward move that would cross the rest position snaps to 0.
        int oldScrollY = getScrollYValue();

        if(deltaY > 0 && (oldScrollY - deltaY) <= 0){
            //已滚动到初始位置
            doScrollTo(0, 0);
            return;
        }

        doScrollBy(0, -(int)deltaY);

        if (footerLoadingLayout != null && footerHeight != 0) {
            float scale = Math.abs(getScrollYValue()) / (float) footerHeight;
            footerLoadingLayout.onPull(scale);
        }

        int scrollY = Math.abs(getScrollYValue());

        if (isPullLoadEnabled() && !isFooterRefreshing()) {
            if (scrollY > footerHeight) {
                footerState = ILoadingLayout.State.RELEASE_TO_REFRESH;
            }else{
                footerState = ILoadingLayout.State.PULL_TO_REFRESH;
            }
            footerLoadingLayout.setState(footerState);
            onStateChanged(footerState, false);
        }
    }

    public void resetHeaderPosition(){
        // A refreshing header pulled past its threshold settles at -headerHeight to stay visible;
        // with headerHeight 60 and scrollY -100 the target is -60. Every other case returns to 0.
        int scrollY = Math.abs(getScrollYValue());
        boolean refreshing = isHeaderRefreshing();

        if(refreshing && scrollY <= headerHeight){
            smoothScrollToTarget(0);
        }else if(refreshing){
            smoothScrollToTarget(-headerHeight);
        }else{
            smoothScrollToTarget(0);
        }
    }

    public void resetFooterPosition(){
        // Same rule for the footer, with the positive target footerHeight.
        int scrollY = Math.abs(getScrollYValue());
        boolean refreshing = isFooterRefreshing();

        if(refreshing && scrollY <= footerHeight){
            smoothScrollToTarget(0);
        }else if(refreshing){
            smoothScrollToTarget(footerHeight);
        }else{
            smoothScrollToTarget(0);
        }
    }

    /**
     * Starts a refresh from code: after the delay it marks the header refreshing and scrolls to
     * -headerHeight. With smooth false the duration is 0, so the runnable jumps in one step.
     */
    public void refreshWithDelay(final boolean smooth, final long delayMillis){
        postDelayed(new Runnable() {
            @Override
            public void run() {
                int newScrollValue = -headerHeight;
                int duration = smooth ? ANIMATION_DURATION : 0;

                startHeaderRefreshing();
                smoothScrollTo(newScrollValue, duration, 0);
            }
        }, delayMillis);
    }

    @Override
    public void setState(int state){
        if(emptyViewController != null){
            emptyViewController.setState(state);
        }
    }

    @Override
    public void setEmptyView(View newEmptyView){
        if(emptyViewController != null){
            emptyViewController.setEmptyView(newEmptyView);
        }
    }

    @Override
    public void setErrorView(View newErrorView){
        if(emptyViewController != null){
            emptyViewController.setErrorView(newErrorView);
        }
    }

    @Override
    public void setContentView(View newContentView){
        if(emptyViewController != null){
            emptyViewController.setContentView(newContentView);
        }
    }

    @Override
    public void setViewOnClickListener(View view, OnClickListener clickListener){
        if(emptyViewController != null){
            emptyViewController.setViewOnClickListener(view, clickListener);
        }
    }

    @Override
    public void setClickListenerForState(int state, OnClickListener clickListener){
        if(emptyViewController != null){
            emptyViewController.setClickListenerForState(state, clickListener);
        }
    }

    @Override
    public void setClickListenerForId(int id, OnClickListener clickListener){
        if(emptyViewController != null){
            emptyViewController.setClickListenerForId(id, clickListener);
        }
    }

    @Override
    public void setClickListenerForView(View target, OnClickListener clickListener){
        if(emptyViewController != null){
            emptyViewController.setClickListenerForView(target, clickListener);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY(event.getActionIndex());
                lastTouchX = event.getX(event.getActionIndex());
                intercepted = false;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // A new pointer becomes the reference point, so the next MOVE does not jump by the
                // distance between fingers.
                lastTouchY = event.getY(event.getActionIndex());
                lastTouchX = event.getX(event.getActionIndex());
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Only a claimed gesture is handled on release.
                if (intercepted) {
                    intercepted = false;

                    if (isReadyForPullDown() && refreshingPending) {
                        if (pullRefreshEnabled) {
                            // A refresh starts only if the last pull left the header at
                            // RELEASE_TO_REFRESH; the position is settled either way.
                            if(headerState == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                                handled = true;
                                startHeaderRefreshing();
                            }
                        }
                        resetHeaderPosition();
                    } else if (isReadyForPullUp() && footerLoadingPending && isPullLoadEnabled()) {
                        intercepted = false;
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY(event.getActionIndex()) - lastTouchY;
                lastTouchY = event.getY(event.getActionIndex());
                lastTouchX = event.getX(event.getActionIndex());

                // Each event may move at most 50 px either way, which limits jumps from fast
                // flicks.
                if(deltaY > MAX_PULL_DISTANCE){
                    deltaY = MAX_PULL_DISTANCE;
                }else if(deltaY < -MAX_PULL_DISTANCE){
                    deltaY = -MAX_PULL_DISTANCE;
                }

                if (isPullRefreshEnabled() && isReadyForPullDown() && refreshingPending) {
                    Log.d("ptrdebug2", "refreshing2");
                    // Damping grows with the pull: scale = -scrollY*10/(wrapperHeight+scrollY).
                    // With scrollY -50 and a 1000 px wrapper, 500/950 is below 1, so the delta is
                    // divided by 1.1; at -200, 2000/800 = 2.5 divides it by 2.5.
                    float scale = getScrollYValue() * -PULL_RATIO / (refreshViewWrapper.getHeight() + getScrollYValue());
                    pullHeaderLayout(deltaY / (scale > 1 ? scale : 1.1));
                    handled = true;
                }else if(isPullLoadEnabled() && isReadyForPullUp() && footerLoadingPending) {
                    Log.d("ptrdebug2", "loading");
                    float scale = getScrollYValue() * PULL_RATIO / (refreshViewWrapper.getHeight() - getScrollYValue());
                    handled = true;
                }else{
                    intercepted = false;
                }
                break;
        }

        return handled;
    }

    /**
     * Must return a HeaderLoadingLayout, because init casts the result to that type.
     */
    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new HeaderLoadingLayout(context);
    }

    /**
     * The footer starts with its no-more-data flag set to true.
     */
    public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        LoadingLayout layout = new StyleFooterLoadingLayout(context);
        layout.setNoMoreData(true);
        return layout;
    }

    /**
     * The base returns null through createAbsListView, so a subclass must override one of these or
     * init throws.
     */
    @SuppressWarnings("unchecked")
    public T createRefreshableView(Context context, AttributeSet attrs) {
        return (T) createAbsListView(context, attrs);
    }

    public AbsListView createAbsListView(Context context, AttributeSet attrs) {
        return null;
    }

    /**
     * Used for settle animations and as the delay before the refresh listener is called.
     */
    public long getSmoothScrollDuration() {
        return ANIMATION_DURATION;
    }

    /**
     * Animates this layout's scrollY from startY to endY with a decelerating curve. The first run
     * only records the start time; later runs, every 16 ms, compute and apply the position.
     */
    public final class SmoothScrollRunnable implements Runnable {
        public final Interpolator mInterpolator;
        public final int endY;
        public final int startY;

        public boolean continueScrolling = true;
        public long startTime = -1;
        public int currentY = -1;
        public final long mDuration;

        public SmoothScrollRunnable(int fromY, int toY, long duration) {
            this.startY = fromY;
            this.endY = toY;
            mDuration = duration;
            mInterpolator = new DecelerateInterpolator();
        }

        @Override
        public void run() {
            /**
             * Only set startTime if this is the first time we're starting,
             * else actually calculate the Y delta
             */
            Log.d("ptrdebug2", "run SmoothScrollRunnable");

            // A non-positive duration jumps straight to endY and does not repost.
            if (mDuration <= 0){
                doScrollTo(0, endY);
            }else {
                //根据时间间隔，调整现在滚动的位置
                if (startTime == -1) {
                    startTime = System.currentTimeMillis();
                } else {

                    // Elapsed time is scaled to 0..1000: with a 150 ms duration and 75 ms elapsed,
                    // the value is 500, and the decelerate curve 1-(1-0.5)^2 gives 0.75.
                    long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / mDuration;
                    normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

                    // Continuing that example from 0 to -60, deltaY = round(60*0.75) = 45, so
                    // currentY is -45. At 1000 the curve gives 1, so currentY reaches endY and the
                    // reposting stops.
                    final int deltaY = Math.round((startY - endY) * mInterpolator.getInterpolation(normalizedTime / 1000f));

                    currentY = startY - deltaY;

                    doScrollTo(0, currentY);
                }

                // If we're not at the target Y, keep going...
                if (continueScrolling && endY != currentY) {
                    //分散成16ms发送运行请求。
                    PullToRefreshAbsBase.this.postDelayed(this, 16);
                }
            }
        }

        /**
         * Clears the flag and removes any pending post, so neither a queued frame nor the frame
         * now running schedules another.
         */
        public void stop() {
            continueScrolling = false;
            PullToRefreshAbsBase.this.removeCallbacks(this);
        }
    }

    /**
     * The single running animation; smoothScrollTo stops it before starting another, so two never
     * move the layout at once.
     */
    public SmoothScrollRunnable smoothScrollRunnable;

    private void doScrollTo(int x, int y){
        scrollTo(x, y);
    }

    private void doScrollBy(int deltaX ,int deltaY){
        scrollBy(deltaX, deltaY);
    }

    /**
     * This layout's own scrollY: negative shows the header and positive shows the footer.
     */
    private int getScrollYValue() {
        return getScrollY();
    }

    private void smoothScrollToTarget(int target){
        smoothScrollTo(target, getSmoothScrollDuration(), 0);
    }

    /**
     * Any running animation is stopped first. When the layout is already at the target, nothing is
     * posted and the stopped runnable stays in the field.
     */
    private void smoothScrollTo(int newScrollValue, long duration, long delayMillis){
        if(smoothScrollRunnable != null){
            smoothScrollRunnable.stop();
        }

        final int oldScrollValue = getScrollYValue();
        final boolean post = oldScrollValue != newScrollValue;

        if (post) {
            smoothScrollRunnable = new SmoothScrollRunnable(oldScrollValue, newScrollValue, duration);
        }

        if (post) {
            if (delayMillis > 0) {
                postDelayed(smoothScrollRunnable, delayMillis);
            } else {
                post(smoothScrollRunnable);
            }
        }
    }
}
