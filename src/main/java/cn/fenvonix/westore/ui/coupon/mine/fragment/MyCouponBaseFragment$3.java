package cn.fenvonix.westore.ui.coupon.mine.fragment;

import android.widget.ListView;

import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshAbsBase;

/**
 * 下拉刷新,上拉加载
 */
public class MyCouponBaseFragment$3 implements PullToRefreshAbsBase.OnRefreshListener<ListView> {

    public final MyCouponBaseFragment fragment;

    public MyCouponBaseFragment$3(MyCouponBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshAbsBase<ListView> refreshView) {
        // Pull refresh stays off until it is enabled again. The page is reset before loading, so
        // loadData requests the first page.
        fragment.pullListView.setPullRefreshEnabled(false);
        fragment.mPageIndex = 0;
        fragment.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshAbsBase<ListView> refreshView) {
        // Load-more stays off until it is enabled again. The page advances before loadData reads
        // it.
        fragment.pullListView.setPullLoadEnabled(false);
        fragment.mPageIndex++;
        fragment.loadData();
    }
}
