package cn.fenvonix.westore.ui.home.casher.order;

import android.view.View;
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
    /** Chosen orders bring up the pay bar; with none chosen it slides away. */
    public void onSelectionChanged(ArrayList<OrderItemEntity> items) {
        ACasherOrderList.accessSetOrderItems(activity, items);
        View payBar = ACasherOrderList.accessGetContentLayout(activity);
        if (items != null && items.size() > 0) {
            if (payBar.getVisibility() != View.VISIBLE) {
                payBar.setVisibility(View.VISIBLE);
                payBar.startAnimation(activity.showAnimation);
            }
        } else if (payBar.getVisibility() == View.VISIBLE) {
            payBar.startAnimation(activity.hideAnimation);
        }
    }
}
