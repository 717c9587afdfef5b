package cn.fenvonix.westore.ui.home.casher.order;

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
    public native void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView);

    @Override
    public native void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView);
}
