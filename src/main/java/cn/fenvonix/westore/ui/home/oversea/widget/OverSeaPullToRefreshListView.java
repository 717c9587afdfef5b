/*
 * List view whose footer is the cross-border style footer. setNoMoreData first lets the base class
 * record the flag. It then switches the footer between the no-more-data state and the reset state
 * and decides whether the footer is shown.
 */
package cn.fenvonix.westore.ui.home.oversea.widget;

import android.widget.ListView;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.fenvonix.thbase.ui.pulltorefresh.ILoadingLayout;
import cn.fenvonix.thbase.ui.pulltorefresh.LoadingLayout;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListViewEx;

/**
 * 跨境商圈刷新
 */

public class OverSeaPullToRefreshListView extends PullToRefreshListViewEx {
    public OverSeaPullToRefreshListView(Context context) {
        super(context);
    }

    public OverSeaPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {

        // New footers start in the no-more-data state and stay there until setNoMoreData(false) is
        // called.
        LoadingLayout footer = new OverSeaFooterLoadingLayout(context);
        footer.setNoMoreData(true); // 设置是否有更多数据 默认无
        return footer;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        super.setNoMoreData(noMoreData);
        if (noMoreData) {// 没有更多数据

            if (null != footerLoadingLayout) {
                footerLoadingLayout
                        .setState(ILoadingLayout.State.NO_MORE_DATA);
            }

            // Only adapter rows that are not header or footer views are counted. For example, an
            // adapter count of 6 with one header and one footer leaves 4 rows, which is more than
            // 3, so the footer's visibility is left as it was.
            if (getRefreshableView().getAdapter() != null) {
                if (getRefreshableView().getAdapter().getCount() - ((ListView) getRefreshableView()).getHeaderViewsCount()
                        - ((ListView) getRefreshableView()).getFooterViewsCount() <= 3) {
                    if (null != footerLoadingLayout) {
                        footerLoadingLayout.setVisibility(View.VISIBLE);
                    }
                }

            }

        } else {// 有数据
            // Having more data always makes the footer visible again and resets it, which removes
            // the no-more-data text.
            if (null != footerLoadingLayout) {
                footerLoadingLayout.setVisibility(View.VISIBLE);
                footerLoadingLayout
                        .setState(ILoadingLayout.State.RESET);
            }
        }
    }
}
