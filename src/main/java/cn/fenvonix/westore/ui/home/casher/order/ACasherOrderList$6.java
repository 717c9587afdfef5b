package cn.fenvonix.westore.ui.home.casher.order;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Called by the adapter through change() when its data changes. The handling is native.
 */
public class ACasherOrderList$6 implements OrderCasherListAdapter.OnDataChangedListener {
    public final ACasherOrderList activity;

    static {
        fixHelper.fixfunc(new int[]{2896, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ACasherOrderList$6(ACasherOrderList activity) {
        InstantFixClassMap.get(3205, 24462);
        this.activity = activity;
    }

    @Override
    /** An order cancelled or deleted in the list changes the counts of the tabs. */
    public void change() {
        ACasherOrderList.accessLoadOrderStatus(activity);
    }
}
