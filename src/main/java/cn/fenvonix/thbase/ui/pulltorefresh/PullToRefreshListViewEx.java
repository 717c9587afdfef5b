/*
 * Uses a ListView as the scrolling child of PullToRefreshAbsBase, with the footer LoadingLayout
 * added as the list's footer view. isReadyForPullStart and isReadyForPullEnd decide from the
 * list's scroll position whether the top or bottom edge has been reached. startLoading moves both
 * the footer view and the footerState field to REFRESHING and notifies onPullUpToRefresh after
 * DELAY_TIME ms, while onFooterReset returns both to RESET. setNoMoreData shows the no-more-data
 * footer and hides it when the list holds only a few real items.
 */
package cn.fenvonix.thbase.ui.pulltorefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.fenvonix.thbase.R;
import cn.fenvonix.thbase.ui.pulltorefresh.empty.EmptyViewController;

public class PullToRefreshListViewEx extends PullToRefreshAbsBase implements
        EmptyViewController {

    /**
     * Delay in milliseconds before startLoading notifies the listener through postDelayed.
     */
    public static final int DELAY_TIME = 150;

    public AbsListView.OnScrollListener scrollListener;

    /**
     * 初始状态
     */
    public static final int STATE_RESET = 1;
    /**
     * 刷新状态
     */
    public static final int STATE_REFRESHING = 2;
    /**
     * 错误状态
     */
    public static final int STATE_ERROR = 3;

    /**
     * Kept so the pull threshold can be converted from dp to pixels using the display density.
     */
    public Context mContext;

    /**
     * Lazily computed pixel threshold; 0 means not yet computed.
     */
    public float pullStartThreshold;
    public float pullEndThreshold;

    public LoadingLayout loadingLayout;

    public final int itemCountThreshold = 3;

    public PullToRefreshListViewEx(Context context) {
        super(context);
        mContext = context;
    }

    public PullToRefreshListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * An empty or missing adapter always gives false, so an empty list never counts as scrolled to
     * the top.
     */
    private boolean isFirstItemVisible() {

        if (absListView != null) {
            final Adapter adapter = ((ListView) absListView)
                    .getAdapter();

            // Position 0 or 1 passes this check, and the child's top edge then decides.
            if (null == adapter || adapter.isEmpty()) {
                return false;
            } else {
                /**
                 * Position 1 is accepted as well; the inner getTop() check
                 * decides whether the list is really at its top.
                 */
                if (((ListView) absListView)
                        .getFirstVisiblePosition() <= 1) {
                    final View firstVisibleChild = ((ListView) absListView)
                            .getChildAt(0);
                    if (firstVisibleChild != null) {
                        // The first child's top is compared with the list's own getTop(), which is
                        // in the parent's coordinates.
                        return firstVisibleChild.getTop() >= ((ListView) absListView)
                                .getTop();
                    }
                }
            }
        }

        return false;
    }

    /**
     * Unlike isFirstItemVisible, an empty or missing adapter counts as being at the bottom.
     */
    private boolean isLastItemVisible() {

        if (absListView != null) {
            final Adapter adapter = ((ListView) absListView)
                    .getAdapter();

            if (null == adapter || adapter.isEmpty()) {
                return true;
            } else {
                final int lastItemPosition = ((ListView) absListView)
                        .getAdapter().getCount() - 1;
                final int lastVisiblePosition = ((ListView) absListView)
                        .getLastVisiblePosition();

                /**
                 * The item before the last one is accepted as well; the inner
                 * getBottom() check decides whether the list is really at its
                 * bottom.
                 */
                if (lastVisiblePosition >= lastItemPosition - 1) {
                    // Converts an adapter position to a child index; with positions 10 to 19 on
                    // screen, position 19 is child 9.
                    final int lastVisibleChildIndex = lastVisiblePosition
                            - ((ListView) absListView)
                            .getFirstVisiblePosition();
                    final View lastVisibleChild = ((ListView) absListView)
                            .getChildAt(lastVisibleChildIndex);
                    if (lastVisibleChild != null) {
                        return lastVisibleChild.getBottom() <= ((ListView) absListView)
                                .getBottom();
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void pullFooterLayout(double pullHeight) {
        // Any pull height puts the footer straight into REFRESHING.
        if (footerLoadingLayout != null)
            footerLoadingLayout.setState(ILoadingLayout.State.REFRESHING);
    }

    @Override
    public void onFooterReset() {
        if (footerLoadingLayout != null)
            footerLoadingLayout.setState(ILoadingLayout.State.RESET);
        // The field and the footer view's own state are both reset, then the change is reported
        // with true, whereas startLoading passes false.
        footerState = ILoadingLayout.State.RESET;
        onStateChanged(ILoadingLayout.State.RESET, true);
    }

    @Override
    public boolean isReadyForPullStart() {
        // Computed once as 5 dp; at density 2 this is 10 px.
        if (pullStartThreshold == 0) {
            pullStartThreshold = 5
                    * mContext.getResources().getDisplayMetrics().density;
        }
        int top = 0;
        View view = ((ListView) absListView).getChildAt(0);
        if (view != null) {
            int firstVisiblePosition = ((ListView) absListView)
                    .getFirstVisiblePosition();
            // Estimated scroll offset from the first visible row, assuming rows of equal height;
            // position 0 with its child at top -8 gives 8, within a 10 px threshold.
            top = firstVisiblePosition * view.getHeight() - view.getTop();
        }
        return isFirstItemVisible() && (top <= pullStartThreshold);
    }

    @Override
    public boolean isReadyForPullEnd() {
        if (absListView != null) {
            final Adapter adapter = ((ListView) absListView)
                    .getAdapter();
            if (adapter != null) {
                final int count = adapter.getCount();
                final int lastVisiblePosition = ((ListView) absListView)
                        .getLastVisiblePosition();
                final int firstVisiblePosition = ((ListView) absListView)
                        .getFirstVisiblePosition();

                // The adapter count includes the footer view added in createListView; with a count
                // of 20, the end is reached once position 18 or later is visible.
                return lastVisiblePosition >= count - 2;
            }
        }
        return false;
    }

    @Override
    public boolean isViewAdded(View view) {
        return true;
    }

    @Override
    public AbsListView createAbsListView(Context context, AttributeSet attrs) {
        return createListView(context, attrs);
    }

    /**
     * 根据上下文和属性构造ListView
     *
     * @param context 上下文
     * @param attrs   属性集合
     * @return ListView
     */
    public ListView createListView(Context context, AttributeSet attrs) {
        ListView lv;
        // GINGERBREAD is API 9, so the InternalListViewSDK9 subclass is used from that level on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            lv = new InternalListViewSDK9(context);
        } else {
            lv = new ListView(context);
        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lv
                .getLayoutParams();
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0);
        } else {
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = 0;
        }
        // Zero height with weight 1 makes the list take the remaining space of a LinearLayout
        // parent.
        lp.weight = 1;
        lv.setLayoutParams(lp);
        // getFooterLoadingLayout() must already return a view here, because it is shown and
        // attached as a non-selectable footer.
        getFooterLoadingLayout().show(true);
        lv.addFooterView(getFooterLoadingLayout(), null, false);
        lv.setDividerHeight(0);
        lv.setSelector(R.color.transparent);
        return lv;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        super.setNoMoreData(noMoreData);

        if (noMoreData) {
            if (null != footerLoadingLayout) {
                footerLoadingLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
            }

            if (null != ((ListView) getRefreshableView()).getAdapter()) {
                // Counts only real items by removing header and footer views from the wrapped
                // adapter's count; 5 entries with one header and one footer leave 3, which hides
                // the footer.
                int count = ((ListView) getRefreshableView()).getAdapter().getCount()
                        - ((ListView) getRefreshableView()).getHeaderViewsCount()
                        - ((ListView) getRefreshableView()).getFooterViewsCount();
                if (count <= 3) {
                    if (null != footerLoadingLayout) {
                        // INVISIBLE hides the footer but keeps its space in the list.
                        footerLoadingLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            if (null != footerLoadingLayout) {
                footerLoadingLayout.setVisibility(View.VISIBLE);
                footerLoadingLayout.setState(ILoadingLayout.State.RESET);
            }
        }
    }

    @TargetApi(9)
    public final class InternalListViewSDK9 extends ListView {

        public InternalListViewSDK9(Context context) {
            super(context);
        }

        @Override
        public void requestChildFocus(View child, View focused) {
            // Focus requests coming from a WebView inside a row are dropped here instead of being
            // passed on through the list.
            if (!(focused instanceof WebView)) {
                super.requestChildFocus(child, focused);
            }
        }
    }

    @Override
    public synchronized void startLoading() {
        // Both the base's refreshing flag and the footer's own state are checked, so repeated
        // triggers while loading do nothing.
        if (!isFooterRefreshing()) {// 如果不是正在刷新中
            if (footerLoadingLayout != null) {
                if (footerLoadingLayout.getState() == ILoadingLayout.State.REFRESHING) {
                    return;
                }

                footerLoadingLayout.setState(ILoadingLayout.State.REFRESHING);

            }
            footerState = ILoadingLayout.State.REFRESHING;
            onStateChanged(ILoadingLayout.State.REFRESHING, false);
            if (onRefreshListener != null) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRefreshListener.onPullUpToRefresh(PullToRefreshListViewEx.this);
                        // intercepted is cleared only after the listener has been called, on the
                        // UI thread.
                        intercepted = false;
                    }
                }, DELAY_TIME);
            }
        }

    }
}
