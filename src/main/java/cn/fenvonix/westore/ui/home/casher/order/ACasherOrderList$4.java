package cn.fenvonix.westore.ui.home.casher.order;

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
    public native void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    @Override
    public native void onScrollStateChanged(AbsListView view, int scrollState);
}
