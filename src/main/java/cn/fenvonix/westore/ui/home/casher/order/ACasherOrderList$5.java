package cn.fenvonix.westore.ui.home.casher.order;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.element.OrderItemEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;

/**
 * Receives the adapter's current selection as an ArrayList. The handling is native, and the
 * activity reference is held for that.
 */
public class ACasherOrderList$5 implements OrderCasherListAdapter.OnSelectionChangedListener {
    public final ACasherOrderList activity;

    static {
        fixHelper.fixfunc(new int[]{3086, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ACasherOrderList$5(ACasherOrderList activity) {
        InstantFixClassMap.get(3204, 24460);
        this.activity = activity;
    }

    @Override
    public native void onSelectionChanged(ArrayList<OrderItemEntity> items);
}
