/*
 * Turns a ListView's scroll events into load-more callbacks. onScroll records whether the end of
 * the list is in view, and onScrollStateChanged calls OnLoadMoreListener when scrolling stops
 * there. Events arrive only after setLoadMoreListener gets a non-null listener, which installs
 * this object on the ListView. A listener given to setOnScrollListener here receives every event
 * first.
 */
package cn.fenvonix.westore.common.ui.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    private ListView listView;
    private boolean isLastItemVisible;
    private OnLoadMoreListener loadMoreListener;
    private View footerView;
    private AbsListView.OnScrollListener userScrollListener;

    public LoadMoreScrollListener(ListView listView) {
        this.listView = listView;
    }

    private void registerScrollListener() { // 注册滚動事件
        listView.setOnScrollListener(this);
    }

    public void hideFooter() {
        removeFooter();
    }

    public void removeFooter() {  //移除加载更多
        if (footerView != null) {
            listView.removeFooterView(footerView);
        }
    }

    public void addFooter() { // 添加加载更多
        if (footerView != null) {
            listView.addFooterView(footerView);
        }
    }

    // 设置加载更多事件
    public void setLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        if (loadMoreListener != null) {
            registerScrollListener();
        }
    }

    // 设置加载更多视图,默认加载更多
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        listView.addFooterView(this.footerView);
    }

    // 设置加载更多视图
    public void setFooterLayout(int footerLayout) {
        // The footer is inflated with the current footer's Context, so a footer view must already
        // have been set.
        this.setFooterView(LayoutInflater.from(footerView.getContext()).inflate(footerLayout, null));
    }

    // 列表滚动监听
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 调用用户设置的OnScrollListener事件
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // True once the item before the last, counting footers, is in view; for example, first 10,
        // visible 8 and total 19 give 18 >= 18.
        if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
            // 这里进行判断，判断条件为最后一个视图可见
            isLastItemVisible = true;
        } else {
            isLastItemVisible = false;
        }
    }

    // 列表滚动状态改变
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 调用用户设置的OnScrollListener事件
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }

        // 重新定义列表滑动状态，如果滑动到最后触发加载更多事件
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isLastItemVisible) {
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    }

    /**
     * Set extra listeners here rather than on the ListView, because registering this object
     * replaces the ListView's own scroll listener.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        this.userScrollListener = l;

    }

    // 声明接口方法。
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
