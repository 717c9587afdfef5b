/*
 * Wraps a PullListView in the pull-to-refresh base and reports when the list shows its first or
 * last row. It loads more rows when the user stops or flings at the bottom with scroll loading or
 * autoPullUp on, or when startLoading is called. The wrapper is the list's own scroll listener: it
 * keeps an estimated scroll offset and forwards each event to the listener given to
 * setOnScrollListener. setScrollLoadEnabled puts a separate FooterLoadingLayout inside the list.
 * While scroll loading is on, getFooterLoadingLayout returns that footer, and setNoMoreData,
 * startLoading and onPullUpRefreshComplete keep its state in step with the base.
 */
package cn.fenvonix.thbase.ui.pulltorefresh;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ali.fixHelper;

/**
 * 用于上拉功能
 * 1.{@link PullToRefreshListView#setNoMoreData(boolean)}//加载后是否有更多的数据
 * 2.{@link PullToRefreshListView#setAutoPullUp(boolean)}//到底部会自动请求
 * 3.{@link #startLoading()}//加载更多数据，主要用于自动拉起上拉
 *
 */
public class PullToRefreshListView extends PullToRefreshBase implements
        AbsListView.OnScrollListener {

    public PullListView listView;
    /**
     * In-list footer, created by the first setScrollLoadEnabled(true) and kept afterwards.
     */
    public LoadingLayout footerLoadingLayout;

    public AbsListView.OnScrollListener scrollListener;
    /**
     * setNoMoreData keeps the no-more footer invisible while the list has at most this many
     * content rows.
     */
    public int noMoreLines = 9;
    public boolean autoPullUp = false;
    /**
     * Estimated offset in pixels, updated on each onScroll.
     */
    public int listScrollY = 0;

    static {
        fixHelper.fixfunc(new int[]{989, 990, 991, 992, 993, 994, 995, 996, 997, 998, 999, 1000, 1001, 1002, 1003, 1004,
                1005, 1006, 1007, 1008, 1009, 1010});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pull-up by gesture is turned off here, after the base is built.
        setPullLoadEnabled(false);
    }

    @Override
    public View createRefreshableView(Context context, AttributeSet attrs) {
        listView = (PullListView) createListView(context, attrs);
        return listView;
    }

    public ListView createListView(Context context, AttributeSet attrs) {
        PullListView lv = new PullListView(context);
        // The wrapper listens itself, so setOnScrollListener on the wrapper chains a second
        // listener instead of replacing this one.
        lv.setOnScrollListener(this);
        return lv;
    }

    public PullListView getmListView() {
        return listView;
    }

    @Override
    public boolean isReadyForPullDown() {
        return isFirstItemVisible();
    }

    /**
     * Scrolling to the bottom then loads the next page by itself (scroll loading).
     */
    @Override
    public void setAutoPullUp(boolean autoPullUp) {
        this.autoPullUp = autoPullUp;
        super.setAutoPullUp(autoPullUp);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Loads more when the list stops or flings at the bottom, unless the footer says there is
        // no more data.
        if (isScrollLoadEnabled() || autoPullUp) {
            LoadingLayout footer = getFooterLoadingLayout();
            // With no footer there is nothing to report no more data, so loading is allowed.
            boolean hasMore = footer == null || footer.getState() != ILoadingLayout.State.NO_MORE_DATA;
            // Only IDLE and FLING trigger a load, so a drag still in progress (TOUCH_SCROLL) never
            // does.
            if (hasMore && (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) && isReadyForPullUp()) {
                startLoading();
            }
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(absListView, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View first = absListView.getChildAt(0);
        // Example for the estimate below: firstVisibleItem 3, a row height of 100 and a top of -40
        // give 340 px.
        if (first != null) {
            // Estimated as if every row were as tall as the first visible one.
            listScrollY = firstVisibleItem * first.getHeight() - first.getTop();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public int getListScrollY() {
        return listScrollY;
    }

    @Override
    public boolean isReadyForPullUp() {
        return isLastItemVisible();
    }

    /**
     * True for the load-more footer that lives inside the list.
     */
    @Override
    public boolean isViewAdded(View view) {
        return view != null && listView != null && view.getParent() == listView;
    }

    /**
     * First item fully visible at the top, or nothing to show.
     */
    private boolean isFirstItemVisible() {
        // No adapter or an empty one counts as being at the top, so a pull down is allowed on an
        // empty list.
        if (listView.getAdapter() == null || listView.getAdapter().isEmpty()) {
            return true;
        }
        View first = listView.getChildAt(0);
        // Position 0 with no laid-out child also counts as visible.
        return listView.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= 0);
    }

    /**
     * Last item (or the one before it) visible with its bottom inside the list, or nothing to show.
     */
    private boolean isLastItemVisible() {
        if (listView.getAdapter() == null || listView.getAdapter().isEmpty()) {
            return true;
        }
        int lastItemPosition = listView.getAdapter().getCount() - 1;
        int lastVisiblePosition = listView.getLastVisiblePosition();
        // Accepts the last or second-to-last position. Example: 20 items give 19, so a last
        // visible position of 18 passes.
        if (lastVisiblePosition >= lastItemPosition - 1) {
            // Clamped so the index never goes past the last child actually present.
            int index = Math.min(lastVisiblePosition - listView.getFirstVisiblePosition(), listView.getChildCount() - 1);
            View last = listView.getChildAt(index);
            if (last != null) {
                return last.getBottom() <= listView.getBottom();
            }
        }
        return false;
    }

    /**
     * With scroll loading the footer is the one inside the list; otherwise the base footer.
     */
    @Override
    public LoadingLayout getFooterLoadingLayout() {
        if (isScrollLoadEnabled() && footerLoadingLayout != null) {
            return footerLoadingLayout;
        }
        return super.getFooterLoadingLayout();
    }

    @Override
    public void onPullUpRefreshComplete() {
        super.onPullUpRefreshComplete();
        // A NO_MORE_DATA footer is left alone, so the no-more message outlasts the end of a load.
        if (footerLoadingLayout != null && footerLoadingLayout.getState() != ILoadingLayout.State.NO_MORE_DATA) {
            footerLoadingLayout.setState(ILoadingLayout.State.RESET);
        }
    }

    /**
     * With no more data the in-list footer says so, but stays invisible while the list has no more
     * than noMoreLines rows.
     */
    @Override
    public void setNoMoreData(boolean hasMoreData) {
        // A true argument means no more data and sets the footer to NO_MORE_DATA. Example: with
        // noMoreLines 9, nine content rows leave the footer invisible and ten show it. False shows
        // the footer again in RESET.
        super.setNoMoreData(hasMoreData);
        if (footerLoadingLayout != null) {
            if (hasMoreData) {
                footerLoadingLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
                int rows = listView.getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
                footerLoadingLayout.setVisibility(rows <= noMoreLines ? View.INVISIBLE : View.VISIBLE);
            } else {
                footerLoadingLayout.setVisibility(View.VISIBLE);
                footerLoadingLayout.setState(ILoadingLayout.State.RESET);
            }
        }
    }

    @Override
    public void setHasMoreData(boolean hasMoreData) {
        // Inverts the flag, so setHasMoreData(false) means setNoMoreData(true).
        setNoMoreData(!hasMoreData);
    }

    @Override
    public void startLoading() {
        super.startLoading();
        // The in-list footer switches to REFRESHING only when the base reports that a footer
        // refresh is in progress.
        if (footerLoadingLayout != null && isFooterRefreshing()) {
            footerLoadingLayout.setState(ILoadingLayout.State.REFRESHING);
        }
    }

    @Override
    public boolean isPullLoading() {
        return super.isPullLoading();
    }

    public void setNoMoreLines(int n) {
        noMoreLines = n;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public boolean isScrollLoadEnabled() {
        return super.isScrollLoadEnabled();
    }

    /**
     * Scroll loading puts a load-more footer at the end of the list; turning it off hides it.
     */
    @Override
    public void setScrollLoadEnabled(boolean scrollEnabled) {
        super.setScrollLoadEnabled(scrollEnabled);
        if (scrollEnabled) {
            // Created once and reused each time scroll loading is toggled.
            if (footerLoadingLayout == null) {
                footerLoadingLayout = new FooterLoadingLayout(getContext());
            }
            // A footer that already has a parent is not added again, so enabling twice leaves one
            // footer; listView must already exist here.
            if (footerLoadingLayout.getParent() == null) {
                listView.addFooterView(footerLoadingLayout, null, false);
            }
            footerLoadingLayout.show(true);
        } else if (footerLoadingLayout != null) {
            // Disabling only hides the footer, which stays attached to the list.
            footerLoadingLayout.show(false);
        }
    }

    public static final int STATE_PULL_UP = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_ERROR = 3;
}
