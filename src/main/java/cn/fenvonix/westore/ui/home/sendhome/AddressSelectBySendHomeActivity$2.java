package cn.fenvonix.westore.ui.home.sendhome;

import android.widget.AbsListView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class AddressSelectBySendHomeActivity$2 implements AbsListView.OnScrollListener {
    public final AddressSelectBySendHomeActivity activity;

    public AddressSelectBySendHomeActivity$2(AddressSelectBySendHomeActivity activity) {
        InstantFixClassMap.get(3923, 29895);
        this.activity = activity;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        IncrementalChange change = InstantFixClassMap.get(3923, 29896);
        if (change != null) {
            change._access$dispatch(29896, this, absListView, new Integer(scrollState));
        }
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        IncrementalChange change = InstantFixClassMap.get(3923, 29897);
        if (change != null) {
            change._access$dispatch(29897, this, absListView, new Integer(firstVisibleItem),
                    new Integer(visibleItemCount), new Integer(totalItemCount));
            return;
        }
        // Fires when the last visible item is within 5 of the end, for example first 10 plus
        // visible 8 gives 18, which is at least 23 minus 5. It needs a loaded first page, because
        // pagination comes from merchantList.
        if (firstVisibleItem + visibleItemCount >= totalItemCount - 5 && AddressSelectBySendHomeActivity.getMerchantList(activity) != null) {
            PaginationEntity pagination = AddressSelectBySendHomeActivity.getMerchantList(activity).getPagination();
            if (pagination != null && pagination.hasNextPage()) {
                // Skipped while a load is in flight, so repeated scroll callbacks don't advance
                // mPageIndex twice.
                if (!AddressSelectBySendHomeActivity.isLoading(activity)) {
                    // The index is raised before the load starts. The returned old value is not
                    // used.
                    AddressSelectBySendHomeActivity.incrementPageIndex(activity);
                    AddressSelectBySendHomeActivity.runStartLoadingPage(activity);
                }
                AddressSelectBySendHomeActivity.getListView(activity).setFootText(R.string.pull_to_refresh_loading_data);
            } else {
                AddressSelectBySendHomeActivity.getListView(activity).setFootText(R.string.pull_to_refresh_no_more_data);
            }
        }
        // The up-scroll view is enabled once the first visible position is 2 or more.
        if (firstVisibleItem >= 2) {
            activity.setIsUpScrollViewAble(true);
        } else {
            activity.setIsUpScrollViewAble(false);
        }
    }
}
