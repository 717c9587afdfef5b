package cn.fenvonix.thbase.ui.pulltorefresh;

import android.view.View;

/**
 * 可下拉刷新、上拉加载控件的接口
 */

public interface PullRefreshable<T extends View> {

    /**
     * Get View Widget that implements pull-to-refresh
     *
     * @return T
     */
    public T getRefreshableView();

    /**
     * 是否允许下拉刷新操作
     *
     * @return boolean
     */
    public boolean isPullRefreshEnabled();

    /**
     * 是否可以执行下拉加载操作
     *
     * @return boolean
     */
    public boolean isPullLoadEnabled();

    /**
     * 是否支持滑动到底部的加载操作
     *
     * @return boolean
     */
    public boolean isScrollLoadEnabled();

    /**
     * 设置刷新事件监听器
     *
     * @param refreshListener 下拉监听器或者上拉监听器
     */
    public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener<T> refreshListener);

    /**
     * 设置是否允许下拉刷新
     *
     * @param pullRefreshEnabled boolean
     */
    public void setPullRefreshEnabled(boolean pullRefreshEnabled);

    /**
     * 设置是否允许上拉加载
     *
     * @param pullLoadEnabled boolean
     */
    public void setPullLoadEnabled(boolean pullLoadEnabled);

    /**
     * 设置是否开启滑动自动加载
     *
     * @param scrollLoadEnabled boolean
     */
    public void setScrollLoadEnabled(boolean scrollLoadEnabled);

    /**
     * 设置最后更新的lable，这个方法用与显示前头最后的刷新时间
     *
     * @param label text
     */
    public void setLastUpdatedLabel(CharSequence label);

    /**
     * Get LoadingLayout Layout that is shown in the Header.
     * 获取显示在Header中的LoadingLayout类(下拉刷新出现头部)
     *
     * @return LoadingLayout
     */
    public LoadingLayout getHeaderLoadingLayout();

    /**
     * 获取显示在Footer中的LoadingLayout(上拉刷新底部)
     *
     * @return LoadingLayout
     */
    public LoadingLayout getFooterLoadingLayout();

    /**
     * Pull-to-refresh header view is completed or reset.
     * 重置头部下拉刷新的状态
     */
    public void resetHeader();

    /**
     * 重置底部上拉加载的状态
     */
    public void onFooterReset();
}
