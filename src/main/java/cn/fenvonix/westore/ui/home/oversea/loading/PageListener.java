/*
 * Callback through which the paging controller requests loading a given page.
 */
package cn.fenvonix.westore.ui.home.oversea.loading;

/**
 * 分页加载控制器的回调
 */
public interface PageListener {
    public void onPageChanged(int nextPageIndex);
    public void onRefresh();
}
