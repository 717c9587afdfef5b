/*
 * A pull-to-refresh wrapper around an ExpandableListViewEx that loads more data at the bottom.
 * createListView builds the list with the footer loading layout attached as a list footer. The
 * readiness checks use the scroll position: pulling down is allowed when the first rows sit at the
 * top within about 5 dp, and pulling up when the last adapter position is visible. startLoading
 * switches the footer to REFRESHING and calls the listener's onPullUpToRefresh after 150 ms.
 * setNoMoreData shows the no-more-data state and hides the footer when three or fewer data items
 * remain.
 */
package cn.fenvonix.westore.ui.home.brand.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.FrameLayout;

import cn.fenvonix.thbase.ui.pulltorefresh.ILoadingLayout;
import cn.fenvonix.thbase.ui.pulltorefresh.LoadingLayout;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshAbsBase;
import cn.fenvonix.westore.R;

/**
 * Description:上拉加载更多控件
 */
public class PullToRefreshExpandableListViewEx extends PullToRefreshAbsBase {

    /**
     * 内部类,实现版本问题
     */
    @TargetApi(9)
    public final class InternalListViewSDK9 extends ExpandableListViewEx {

        public InternalListViewSDK9(Context context) {
            super(context);
        }

    }

    public static final int REFRESH_DELAY_MS = 150;

    public PullToRefreshExpandableListViewEx(Context context) {
        super(context);
        // isReadyForPullDown reads the display density through this context.
        this.mContext = context;
    }

    public PullToRefreshExpandableListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    @Override
    public AbsListView createRefreshableView(Context context, AttributeSet attrs) {
        return createListView(context, attrs);
    }

    @Override
    public LoadingLayout createFooterLoadingLayout(Context context,
                                                   AttributeSet attrs) {
        LoadingLayout indicatorLoadingLayout;
        indicatorLoadingLayout = new StyleFooterLoadingLayout(context);
        indicatorLoadingLayout.setNoMoreData(true);
        return indicatorLoadingLayout;
    }

    @Override
    public boolean isReadyForPullDown() {
        // Computed on first use as 5 dp; at density 2 this gives 10 pixels.
        if (pullThreshold == 0) {
            pullThreshold = (float) (5 * mContext.getResources().getDisplayMetrics().density);
        }
        View child = ((ExpandableListViewEx) refreshableView).getChildAt(0);
        int offset = 0;
        if (child != null) {
            int index = ((ExpandableListViewEx) refreshableView)
                    .getFirstVisiblePosition();
            // Estimates how far the list has scrolled, assuming every row is as tall as the first
            // visible one: position 0 with a top of -4 gives 4, and position 1 with height 100 and
            // top -20 gives 120.
            offset = (index * child.getHeight()) + (-child.getTop());
        }
        return isFirstChildAtTop() && offset <= pullThreshold;
    }

    @Override
    public boolean isReadyForPullUp() {
        if (refreshableView == null) {
            return false;
        }
        Adapter adapter = ((ExpandableListViewEx) refreshableView)
                .getAdapter();
        if (null != adapter) {
            int lastItemPositionByAdapter = adapter.getCount();
            int lastItemPositionByVisible = ((ExpandableListViewEx) refreshableView)
                    .getLastVisiblePosition();

            // For an adapter count of 20 the list is ready once position 19 is visible.
            return lastItemPositionByVisible >= lastItemPositionByAdapter - 1;

        }
        return false;
    }

    /**
     * Every view is accepted.
     */
    public boolean acceptTouchView(View view) {
        return true;
    }

    @Override
    public boolean isViewAdded(View view) {
        // The footer is a list footer (createListView), so it is not added below the list.
        return true;
    }

    /**
     * Shows or hides the hint text of the pull-down header.
     */
    public void setPullLabelVisible(int visibility) {
        if (headerLoadingLayout != null) {
            // Changes only the hint text; the rest of the header keeps its visibility.
            headerLoadingLayout.mHintTextView.setVisibility(visibility);
        }
    }

    public FrameLayout getRefreshableViewWrapper() {
        return refreshViewWrapper;
    }

    /**
     * @param context Context to create view with
     * @param attrs   AttributeSet from wrapping class - can be null
     * @return New instance of ViewGroup.
     */
    public ExpandableListViewEx createListView(Context context, AttributeSet attrs) {
        final ExpandableListViewEx lv;
        // Both branches yield an ExpandableListViewEx; on API 9 and above the inner subclass is
        // used.
        if (Build.VERSION.SDK_INT >= 9) {
            lv = new InternalListViewSDK9(context);
        } else {
            lv = new ExpandableListViewEx(context);
        }
        this.getFooterLoadingLayout().show(true);
        // The footer is added with no data and as not selectable, so tapping it does not count as
        // an item click.
        lv.addFooterView(this.getFooterLoadingLayout(), null, false);
        lv.setDividerHeight(0); // 去除分隔线
        // The selector is a transparent color, so pressed rows show no highlight.
        lv.setSelector(R.color.transparent); // 去黄框
        return lv;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        super.setNoMoreData(noMoreData);
        if (noMoreData) {
            if (footerLoadingLayout != null) {
                footerLoadingLayout
                        .setState(ILoadingLayout.State.NO_MORE_DATA);
            }
            // Counts only data rows: a count of 5 with one footer and no header leaves 4, so the
            // footer stays; a count of 4 leaves 3 and hides it. INVISIBLE keeps the footer's space
            // in the list.
            if (((ExpandableListViewEx) getRefreshableView()).getAdapter() != null
                    && ((ExpandableListViewEx) getRefreshableView())
                    .getAdapter()
                    .getCount()
                    - ((ExpandableListViewEx) getRefreshableView())
                    .getHeaderViewsCount()
                    - ((ExpandableListViewEx) getRefreshableView())
                    .getFooterViewsCount() <= visibleItemThreshold) {
                if (footerLoadingLayout != null) {
                    footerLoadingLayout.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // Turning more data back on undoes both the hiding and the no-more-data state.
            if (footerLoadingLayout != null) {
                footerLoadingLayout.setVisibility(View.VISIBLE);
                footerLoadingLayout.setState(ILoadingLayout.State.RESET);
            }
        }
    }

    @Override
    public void onFooterReset() {
        if (footerLoadingLayout != null) {
            footerLoadingLayout.setState(ILoadingLayout.State.RESET);
        }
        // Passes true to onStateChanged after the footer itself has been reset.
        onStateChanged(ILoadingLayout.State.RESET, true);
    }

    @Override
    public void pullFooterLayout(double distance) {
        // The distance is ignored; any pull just puts the footer into REFRESHING.
        if (footerLoadingLayout != null) {
            footerLoadingLayout.setState(ILoadingLayout.State.REFRESHING);
        }
    }

    /**
     * @return true when it's the first item is at first position;
     */
    private boolean isFirstChildAtTop() {
        // A null or empty adapter gives false. The first or second visible position both count as
        // the top, and then the first child's top is compared with the list's own top.
        boolean result = false;
        if (refreshableView != null) {
            Adapter adapter = ((ExpandableListViewEx) refreshableView)
                    .getAdapter();
            if (null != adapter && !adapter.isEmpty()) {
                int firstVisItem = ((ExpandableListViewEx) refreshableView)
                        .getFirstVisiblePosition();
                int topBound = ((ExpandableListViewEx) refreshableView)
                        .getTop();
                // 第一个可见Item为第二个时也按到顶处理
                if (firstVisItem <= 1) {
                    View firstVisibleChild = ((ExpandableListViewEx) refreshableView)
                            .getChildAt(0);
                    if (firstVisibleChild != null) {
                        result = firstVisibleChild.getTop() >= topBound;
                    }
                }
            }
        }

        return result;
    }

    /**
     * @return true when it's the last child is fully visible;
     */
    private boolean isLastChildFullyVisible() {
        // A null or empty adapter counts as being at the bottom. It allows one position of slack:
        // with a last index of 19, a last visible position of 18 still qualifies. The child index
        // is the visible position minus the first visible position.
        boolean result = false;
        if (refreshableView != null) {
            Adapter adapter = ((ExpandableListViewEx) refreshableView)
                    .getAdapter();

            // If the Adapter is null or empty, consider as we are at the
            // scrolling
            // bottom.
            if (null == adapter || adapter.isEmpty()) {
                return true;
            }
            int lastItemPositionByAdapter = ((ExpandableListViewEx) refreshableView)
                    .getAdapter().getCount() - 1;
            int lastItemPositionByVisible = ((ExpandableListViewEx) refreshableView)
                    .getLastVisiblePosition();
            if (lastItemPositionByVisible >= lastItemPositionByAdapter - 1) {
                int indexForLastPosition = lastItemPositionByVisible
                        - ((ExpandableListViewEx) refreshableView)
                        .getFirstVisiblePosition();
                View lastVisibleChild = ((ExpandableListViewEx) refreshableView)
                        .getChildAt(indexForLastPosition);
                if (lastVisibleChild != null) {
                    result = lastVisibleChild.getBottom() <= ((ExpandableListViewEx) refreshableView)
                            .getBottom();
                }
            }
        }
        return result;
    }

    @Override
    public void startLoading() {
        // Two guards stop a second start: the base class refreshing state, and a footer that is
        // already REFRESHING.
        if (!isFooterRefreshing()) {
            if (footerLoadingLayout != null) {
                if (footerLoadingLayout.getState() == ILoadingLayout.State.REFRESHING) {
                    return;
                }
                footerLoadingLayout
                        .setState(ILoadingLayout.State.REFRESHING);
            }
            if (onRefreshListener != null) {
                // The listener runs on the UI thread after REFRESH_DELAY_MS, and loading is
                // cleared only once it has returned.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRefreshListener
                                .onPullUpToRefresh(PullToRefreshExpandableListViewEx.this);
                        loading = false; // 支持底部连续加载
                    }
                }, REFRESH_DELAY_MS);
            }
        }
    }

    // cleared once the listener has run, so bottom loads can follow each other
    public boolean loading;
    public float startY;

    /**
     * Zero means not computed yet; isReadyForPullDown fills it in.
     */
    public float pullThreshold;

    /**
     * Used by setNoMoreData as the largest data-row count for which the footer is hidden.
     */
    public final int visibleItemThreshold = 3;

    public LoadingLayout footerLoadingLayout2;

    public AbsListView.OnScrollListener scrollListener;

    public Context mContext;
}
