package cn.fenvonix.westore.ui.home.search;

import android.widget.ListView;

import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshAbsBase;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Each handler disables the pull direction it serves before requesting. That direction stays off
 * until something re-enables it.
 */
public class SearchCouponActivity$5 implements PullToRefreshAbsBase.OnRefreshListener<ListView> {

    public final SearchCouponActivity activity;

    public SearchCouponActivity$5(SearchCouponActivity activity) {
        InstantFixClassMap.get(3850, 29335);
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshAbsBase<ListView> refreshView) {
        IncrementalChange change = InstantFixClassMap.get(3850, 29336);
        if (change != null) {
            change._access$dispatch(29336, this, refreshView);
        } else {
            activity.pullListView.setPullRefreshEnabled(false);
            // Pull-down restarts at page 0. My-coupon mode reloads by source, otherwise the first
            // page is reloaded by category.
            SearchCouponActivity.setPageIndex(activity, 0);
            if (SearchCouponActivity.isMyCoupon(activity)) {
                SearchCouponActivity.getPresenter(activity).reloadFirstPage();
            } else {
                SearchCouponActivity.getPresenter(activity).reloadFirstPageByCategory();
            }
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshAbsBase<ListView> refreshView) {
        IncrementalChange change = InstantFixClassMap.get(3850, 29337);
        if (change != null) {
            change._access$dispatch(29337, this, refreshView);
        } else {
            activity.pullListView.setPullLoadEnabled(false);
            // The old value returned is ignored. The request uses the incremented index, so
            // page_index 0 requests page 1.
            SearchCouponActivity.nextPageIndex(activity);
            if (SearchCouponActivity.isMyCoupon(activity)) {
                SearchCouponActivity.getPresenter(activity).loadSourcePage(SearchCouponActivity.getPageIndex(activity));
            } else {
                SearchCouponActivity.getPresenter(activity).loadCategoryPage(SearchCouponActivity.getPageIndex(activity));
            }
        }
    }
}
