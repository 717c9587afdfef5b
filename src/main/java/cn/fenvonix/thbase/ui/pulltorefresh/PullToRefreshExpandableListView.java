/*
 * Puts an ExpandableListView inside the pull-to-refresh base and decides from its scroll position
 * when a pull down or pull up may start. The list gets the base's footer loading layout as a
 * non-selectable footer. That footer's state follows loading: REFRESHING once startLoading begins
 * a load, NO_MORE_DATA after setNoMoreData(true), and RESET otherwise; it is made invisible when
 * the list is short. Every access to the list casts refreshableView or getRefreshableView() to
 * ExpandableListView, so the view built by createRefreshableView must stay one.
 */
package cn.fenvonix.thbase.ui.pulltorefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import cn.fenvonix.thbase.R;

public class PullToRefreshExpandableListView extends
        PullToRefreshAbsBase {

    /**
     * Delay before startLoading calls the pull-up listener.
     */
    public static final int REFRESH_DELAY_MS = 150;
    public Context mContext;
    public float downY;
    /**
     * Pull-down slack in pixels, set on first use to 5 dp; 0 means it has not been computed yet.
     */
    public float topThreshold;
    /**
     * Row limit for setNoMoreData: with this many content rows or fewer, the no-more footer is
     * made invisible.
     */
    public final int minItemCount = 4;// 少于或等于该行数时隐藏底部加载

    public PullToRefreshExpandableListView(Context context) {
        super(context);
        this.mContext = context;
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public AbsListView.OnScrollListener scrollListener;

    /**
     * Leaves the footer in NO_MORE_DATA and GONE as well as detaching it from the list.
     */
    public void removeFooter() {
        if (footerLoadingLayout != null) {
            footerLoadingLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
            footerLoadingLayout.setVisibility(View.GONE);
            ((ExpandableListView) getRefreshableView()).removeFooterView(getFooterLoadingLayout());
        }
    }

    @Override
    public void onFooterReset() {
        if (footerLoadingLayout != null) {
            footerLoadingLayout.setState(ILoadingLayout.State.RESET);
        }
        onStateChanged(ILoadingLayout.State.RESET, true);
    }

    /**
     * 判断是否在顶部
     */
    private boolean isAtTop() {
        if (refreshableView != null) {

            final Adapter adapter = ((ExpandableListView) refreshableView)
                    .getAdapter();

            // Returns false for no adapter, an empty adapter, or a first visible position past 1;
            // position 1 is still accepted.
            if (adapter != null && !adapter.isEmpty()
                    && ((ExpandableListView) refreshableView)
                    .getFirstVisiblePosition() <= 1) {
                final View firstVisibleChild = ((ExpandableListView) refreshableView)
                        .getChildAt(0);
                if (firstVisibleChild != null) {
                    // The first child's top is compared with the list's own top edge.
                    return firstVisibleChild.getTop() >= ((ExpandableListView) refreshableView)
                            .getTop();
                }
            }
        }
        return false;
    }

    @Override
    public boolean isReadyForPullDown() {
        // Computed once, since density is positive. Example: a density of 2 gives 10 px.
        if (topThreshold == 0) {
            topThreshold = 5
                    * mContext.getResources().getDisplayMetrics().density;
        }
        int scrollY =0;
        View firstVisibleChild = ((ExpandableListView) refreshableView).getChildAt(0);
        if (firstVisibleChild != null) {
            // Estimated scroll distance, as if every row were as tall as the first visible one.
            // Example: position 0 with its top at -4 gives 4, within a 10 px threshold, while
            // position 1 with height 60 and top -4 gives 64.
            scrollY = -firstVisibleChild.getTop()+((ExpandableListView) refreshableView).getFirstVisiblePosition() * firstVisibleChild.getHeight();
        }
        return isAtTop() && scrollY <= topThreshold;
    }

    /**
     * 判断是否在底部
     */
    private boolean isAtBottom() {
        if (refreshableView != null) {
            final Adapter adapter = ((ExpandableListView) refreshableView)
                    .getAdapter();
            // No adapter or no rows counts as being at the bottom.
            if (adapter == null || adapter.isEmpty()) {
                return true;
            } else {
                int count = ((ExpandableListView) refreshableView).getAdapter()
                        .getCount() - 1;
                int lastVisiblePosition = ((ExpandableListView) refreshableView)
                        .getLastVisiblePosition();

                // count is the last position, so this accepts the last or second-to-last row.
                // Example: 10 items give count 9 and accept positions 8 and up.
                if (lastVisiblePosition >= count - 1) {
                    final int firstVisiblePosition = ((ExpandableListView) refreshableView)
                            .getFirstVisiblePosition();
                    // Child indices start at the first visible position, so this maps the adapter
                    // position to the child that holds it.
                    final int childIndex = lastVisiblePosition
                            - firstVisiblePosition;
                    final View lastVisibleChild = ((ExpandableListView) refreshableView)
                            .getChildAt(childIndex);
                    if (lastVisibleChild != null) {
                        return lastVisibleChild.getBottom() <= ((ExpandableListView) refreshableView)
                                .getBottom();
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean isViewAdded(View view) {
        return true;
    }

    @Override
    public boolean isReadyForPullUp() {
        if (refreshableView != null) {
            final Adapter adapter = ((ExpandableListView) refreshableView)
                    .getAdapter();
            if (adapter != null) {
                int count = adapter.getCount();
                int lastVisibleItem = ((ExpandableListView) refreshableView)
                        .getLastVisiblePosition();
                int firstVisibleItem = ((ExpandableListView) refreshableView)
                        .getFirstVisiblePosition();
                // Only positions are checked, so a last row that is partly hidden still counts; no
                // adapter returns false.
                return lastVisibleItem >= count - 1;
            }
        }
        return false;
    }

    @Override
    public void pullFooterLayout(final double scrollValue) {
        // Any pull distance switches the footer straight to REFRESHING.
        if (footerLoadingLayout != null) {
            footerLoadingLayout.setState(ILoadingLayout.State.REFRESHING);
        }
    }

    @Override
    public AbsListView createRefreshableView(Context context, AttributeSet attrs) {
        ExpandableListView lv = null;
        lv = createExpandableListView(context, attrs);
        return lv;
    }

    public FrameLayout getRefreshableViewWrapper() {
        return this.refreshViewWrapper;
    }

    public ExpandableListView createExpandableListView(Context context, AttributeSet attrs) {
        ExpandableListView lv;

        // From API 9 (GINGERBREAD) the list is an InternalListViewSDK9, which adds no behaviour of
        // its own to ExpandableListView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            lv = new InternalListViewSDK9(context);
        } else {
            lv = new ExpandableListView(context);
        }

        // The footer is added before the caller can set an adapter, which older ListView versions
        // need for a footer to appear.
        getFooterLoadingLayout().show(true);
        lv.addFooterView(getFooterLoadingLayout(),
                null, false);
        lv.setDividerHeight(0);
        lv.setSelector(R.color.transparent);

        return lv;
    }

    /**
     * @param b 是否没有更多数据
     * @see #startLoading()
     */
    @Override
    public void setNoMoreData(boolean b) {
        // The base records the flag first; this override only updates the footer.
        super.setNoMoreData(b);

        if (b) {
            if (footerLoadingLayout != null) {
                footerLoadingLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
            }
            if (((ExpandableListView) getRefreshableView()).getAdapter() != null) {
                // Content rows are the adapter count minus header and footer views. Example: a
                // count of 5 with one footer and no headers gives 4, which is at most
                // minItemCount, so the footer turns INVISIBLE and keeps its space. Above the limit
                // its visibility is left as it was.
                if ((((ExpandableListView) getRefreshableView()).getAdapter().getCount()
                        - ((ExpandableListView) getRefreshableView()).getHeaderViewsCount()
                        - ((ExpandableListView) getRefreshableView()).getFooterViewsCount()) <= minItemCount) {
                    if (footerLoadingLayout != null) {
                        footerLoadingLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            if (footerLoadingLayout != null) {
                footerLoadingLayout.setVisibility(View.VISIBLE);
                footerLoadingLayout.setState(ILoadingLayout.State.RESET);
            }
        }
    }


    @TargetApi(9)
    public final class InternalListViewSDK9 extends ExpandableListView {

        public InternalListViewSDK9(Context context) {
            super(context);
        }

    }

    @Override
    public void startLoading() {
        // Nothing happens while the base reports a footer refresh or while the footer is already
        // REFRESHING, so repeated triggers start one load.
        if (!isFooterRefreshing()) {
            if (footerLoadingLayout != null) {
                if (footerLoadingLayout.getState()
                        == ILoadingLayout.State.REFRESHING) {
                    return;
                } else {
                    footerLoadingLayout.setState(ILoadingLayout.State.REFRESHING);
                }
            }
            if (onRefreshListener != null) {
                // The listener runs REFRESH_DELAY_MS later and then clears intercepted; without a
                // listener the footer still shows REFRESHING but no load is requested.
                postDelayed(new Runnable() {
                    public void run() {
                        onRefreshListener.onPullUpToRefresh(PullToRefreshExpandableListView.this);
                        intercepted = false;
                    }
                }, REFRESH_DELAY_MS);
            }
        }
    }
}
