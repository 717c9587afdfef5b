package cn.fenvonix.westore.ui.home.casher.order;

import cn.fenvonix.westore.models.entity.element.PaginationEntity;
import a.does.not.Exists2;

import android.os.Build;
import android.widget.ListView;

import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Listens for both pull-down and pull-up on the order list. Both callbacks are native, so this
 * class only keeps the activity.
 */
public class ACasherOrderList$3 implements PullToRefreshBase.OnRefreshListener<ListView> {
    public final ACasherOrderList activity;

    static {
        fixHelper.fixfunc(new int[]{3035, 3036});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Keeps a strong reference to the activity for as long as the list view holds this listener.
     */
    public ACasherOrderList$3(ACasherOrderList activity) {
        InstantFixClassMap.get(3202, 24454);
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.isRefreshing = true;
        ACasherOrderList.accessSetPageIndex(activity, 0);
        ACasherOrderList.accessLoadOrders(activity);
        ACasherOrderList.accessLoadOrderStatus(activity);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        PaginationEntity pagination = ACasherOrderList.accessGetPagination(activity);
        if (pagination != null && pagination.getHas_next() == 1) {
            activity.isLoadingMore = true;
            ACasherOrderList.accessIncrementPageIndex(activity);
            ACasherOrderList.accessLoadOrders(activity);
        } else {
            ACasherOrderList.accessSetRefreshView(activity);
        }
    }
}
