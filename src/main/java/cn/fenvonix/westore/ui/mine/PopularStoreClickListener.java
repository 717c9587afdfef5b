/*
 * Handles taps on the popular-mall grid and chooses the tapped mall through the activity.
 */
package cn.fenvonix.westore.ui.mine;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import cn.fenvonix.westore.models.entity.location.MallListEntity.Mall;

import com.ali.fixHelper;

class PopularStoreClickListener implements AdapterView.OnItemClickListener {

    StoreChooseActivity activity;

    static {
        fixHelper.fixfunc(new int[]{556, 557});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    PopularStoreClickListener(StoreChooseActivity activity) {
        super();
        this.activity = activity;
    }

    /** A popular mall is chosen, unless only quick-shop malls count and this one is not one. */
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // popularMalls is the list the grid's adapter was built from when the mall list loaded, so
        // the tapped position indexes the same mall.
        Mall mall = activity.popularMalls.get(position);
        if (!(mall.getQuick_shop() == 0 && activity.isQuickShopOnly)) {
            activity.selectMall(mall.getName(), mall.getMall_id());
        }
    }
}
