/*
 * Handles taps on the nearby-mall grid and chooses the tapped mall through the activity, whose
 * nearby list is the same list the grid shows.
 */
package cn.fenvonix.westore.ui.mine;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import cn.fenvonix.westore.models.entity.location.MallListEntity.Mall;

import com.ali.fixHelper;

class NearbyStoreClickListener implements AdapterView.OnItemClickListener {

    StoreChooseActivity activity;

    static {
        fixHelper.fixfunc(new int[]{524, 525});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    NearbyStoreClickListener(StoreChooseActivity activity) {
        super();
        this.activity = activity;
    }

    /** A nearby mall is chosen; the positioning placeholder, shown while the list is empty, is no mall. */
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The empty list still shows one placeholder cell, so position 0 would have no mall behind
        // it.
        if (activity.nearbyMalls.isEmpty()) {
            return;
        }
        Mall mall = activity.nearbyMalls.get(position);
        // The tap is skipped silently when only quick-shop malls may be chosen and this one has
        // quick_shop 0.
        if (!(mall.getQuick_shop() == 0 && activity.isQuickShopOnly)) {
            activity.selectMall(mall.getName(), mall.getMall_id());
        }
    }
}
