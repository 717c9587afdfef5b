/*
 * Pull-to-refresh container specialised for a ListView. It builds the inner list with the footer
 * loading layout attached as a non-selectable footer, moves the footer through REFRESHING, RESET
 * and NO_MORE_DATA as loading starts and ends, and answers the base class's readiness checks.
 * Pull-down is ready when the list is at its top within 5dp. Pull-up is ready once the last
 * adapter position is on screen. startLoading puts the footer into REFRESHING and then calls the
 * listener's onPullUpToRefresh after 150 ms.
 */
package cn.fenvonix.westore.common.ui.pulltorefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

import cn.fenvonix.westore.R;

public class PullToRefreshListViewEx extends PullToRefreshAbsBase<ListView> {
    private AbsListView.OnScrollListener mScrollListener;
    private LoadingLayout mLoadMoreFooterLayout;
    /**
     * Pixel threshold, computed on first use from the screen density.
     */
    private float READY_TO_PULL_DOW_LEN;
    private float READY_TO_PULL_UP_LEN;
    /**
     * With no more data, the footer is hidden when the adapter reports this many rows or fewer.
     */
    private final int MAX_LINE = 3;
    /**
     * Delay in milliseconds before the pull-up callback runs.
     */
    private static final int LOAD_SCROLL_DURATION = 150;
    /**
     * Kept for the density lookup in isReadyForPullDown.
     */
    private Context mContext;

    public PullToRefreshListViewEx(Context context) {
        super(context);
        this.mContext = context;
    }

    public PullToRefreshListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    @Override protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        final ListView lv;
        // InternalListViewSDK9 adds no behaviour of its own over ListView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            lv = new InternalListViewSDK9(context);
        } else {
            lv = new ListView(context);
        }
        getFooterLoadingLayout().show(true);
        // Added with no data object and as not selectable, so the footer row cannot be clicked or
        // highlighted.
        lv.addFooterView(getFooterLoadingLayout(),null,false);
        // No dividers, and a transparent selector so rows show no pressed highlight.
        lv.setDividerHeight(0);
        lv.setSelector(R.color.transparent);
        return lv;
    }

    @Override public void setNoMoreData(boolean hasNoMoreData) {
        super.setNoMoreData(hasNoMoreData);
        if (hasNoMoreData) {
            if (mFooterLayout != null) {
                mFooterLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
            }
            // Example: with the adapter reporting 3 rows, 3 <= MAX_LINE, so the footer turns
            // INVISIBLE but still keeps its space.
            if(getRefreshableView().getAdapter() != null && getRefreshableView().getAdapter().getCount() <= MAX_LINE && mFooterLayout != null){
                mFooterLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            if (mFooterLayout != null) {
                // Undoes any earlier INVISIBLE before returning the footer to RESET.
                mFooterLayout.setVisibility(View.VISIBLE);
                mFooterLayout.setState(ILoadingLayout.State.RESET);
            }
        }
    }

    @Override protected void startLoading() {
        // Guards against re-entry in two ways: a pull load already in progress, and a footer
        // already in REFRESHING.
        if (!isPullLoading()) {
            if (mFooterLayout != null) {
                if (mFooterLayout.getState() == ILoadingLayout.State.REFRESHING) {
                    return;
                }
                mFooterLayout.setState(ILoadingLayout.State.REFRESHING);
            }
            if (mRefreshListener != null) {
                // The callback runs after LOAD_SCROLL_DURATION and then clears
                // mIsHandledTouchEvent.
                postDelayed(new Runnable() {
                    @Override public void run() {
                        mRefreshListener.onPullUpToRefresh(PullToRefreshListViewEx.this);
                        mIsHandledTouchEvent = false;
                    }
                }, LOAD_SCROLL_DURATION);
            }
        }
    }

    @Override public void onPullUpRefreshComplete() {
        if (mFooterLayout != null) {
            mFooterLayout.setState(ILoadingLayout.State.RESET);
        }
        // After resetting the footer, also reports RESET to the base class's state handling.
        onStateChanged(ILoadingLayout.State.RESET, true);
    }

    /**
     * The footer goes straight to REFRESHING, whatever the pull distance.
     */
    @Override protected void pullFooterLayout(double delta) {
        if (mFooterLayout != null) {
            mFooterLayout.setState(ILoadingLayout.State.REFRESHING);
        }
    }

    // 开始拉动距离
    protected boolean isReadyForPullDown() {
        // 0 means not yet computed; e.g. at density 3 the threshold becomes 15px.
        if (READY_TO_PULL_DOW_LEN == 0) READY_TO_PULL_DOW_LEN = 5 * mContext.getResources().getDisplayMetrics().density;
        int dis = 0;
        final View scrollViewChild = mRefreshableView.getChildAt(0);
        if (scrollViewChild != null) {
            int firstVisibleItemPosition = mRefreshableView.getFirstVisiblePosition();
            final int mScrollContentTop = scrollViewChild.getTop();
            // Estimates the scrolled distance as the first child's hidden part plus the rows above
            // it, taking every row to be as tall as this child. Example: position 0 with top -10
            // gives 10, which passes a 10px threshold at density 2.
            dis = -mScrollContentTop + firstVisibleItemPosition * scrollViewChild.getHeight();
        }
        return isFirstItemVisible() && dis <= READY_TO_PULL_DOW_LEN;
    }

    /**
     * False when there is no adapter or it is empty. Otherwise true when the first visible
     * position is 0 or 1 and the first child's top is not above the list's getTop().
     */
    private boolean isFirstItemVisible() {
        if (null != mRefreshableView) {
            final Adapter adapter = mRefreshableView.getAdapter();
            if (null != adapter && !adapter.isEmpty()) {
                if (mRefreshableView.getFirstVisiblePosition() <= 1) {
                    final View firstVisibleChild = mRefreshableView.getChildAt(0);
                    if (firstVisibleChild != null) {
                        return firstVisibleChild.getTop() >= mRefreshableView.getTop();
                    }

                }
            }
        }

        return false;
    }

    /**
     * Returns true without adding anything, because createRefreshableView has already attached the
     * footer.
     */
    @Override protected boolean addFootView(View v) {
        return true;
    }

    /**
     * A missing or empty adapter counts as the last item being visible.
     */
    private boolean isLastItemVisible() {
        if (null != mRefreshableView) {
            final Adapter adapter = mRefreshableView.getAdapter();
            if (null == adapter || adapter.isEmpty()) {
                return true;
            } else {
                final int lastItemPosition = mRefreshableView.getAdapter().getCount() - 1;
                final int lastVisiblePosition = mRefreshableView.getLastVisiblePosition();
                // Allows a tolerance of one position, then requires that child's bottom to be
                // within the list's bottom.
                if (lastVisiblePosition >= lastItemPosition - 1) {
                    final int childIndex = lastVisiblePosition - mRefreshableView.getFirstVisiblePosition();
                    final View lastVisibleChild = mRefreshableView.getChildAt(childIndex);
                    if (lastVisibleChild != null) {
                        return lastVisibleChild.getBottom() <= mRefreshableView.getBottom();
                    }
                }
            }
        }
        return false;
    }

    // 判断是否准备pull-up-refresh
    protected boolean isReadyForPullUp() {
        // Example: count 20 with last visible 19 gives true, even when row 19 is only partly on
        // screen; no adapter gives false.
        if (mRefreshableView != null) {
            Adapter adapter = mRefreshableView.getAdapter();
            if (adapter != null) {
                int count = adapter.getCount();
                int lastVisiblePosition = mRefreshableView.getLastVisiblePosition();
                int firstVisiblePosition = mRefreshableView.getFirstVisiblePosition();
                //LAST,第一个为0 所以减1
                if(lastVisiblePosition >= (count-1)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Plain ListView subclass with no added behaviour.
     */
    @TargetApi(9) final class InternalListViewSDK9 extends ListView {

        public InternalListViewSDK9(Context context) {
            super(context);
        }
    }
}
