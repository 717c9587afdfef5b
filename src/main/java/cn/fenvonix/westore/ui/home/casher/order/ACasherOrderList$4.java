package cn.fenvonix.westore.ui.home.casher.order;

import cn.fenvonix.westore.models.entity.element.PaginationEntity;
import a.does.not.Exists2;

import android.os.Build;
import android.widget.AbsListView;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Scroll listener for the order list. Both callbacks are native, and only the activity reference
 * is kept here.
 */
public class ACasherOrderList$4 implements AbsListView.OnScrollListener {
    public final ACasherOrderList activity;

    static {
        fixHelper.fixfunc(new int[]{3065, 3066});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The activity stays reachable for as long as the list keeps this listener.
     */
    public ACasherOrderList$4(ACasherOrderList activity) {
        InstantFixClassMap.get(3203, 24457);
        this.activity = activity;
    }

    @Override
    /** Near the end of a list with more pages, the next page is loaded. */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        PaginationEntity pagination = ACasherOrderList.accessGetPagination(activity);
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && pagination != null && pagination.getHas_next() == 1 && !ACasherOrderList.accessIsLoadingMore(activity)) {
            activity.isLoadingMore = true;
            ACasherOrderList.accessIncrementPageIndex(activity);
            ACasherOrderList.accessLoadOrders(activity);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
