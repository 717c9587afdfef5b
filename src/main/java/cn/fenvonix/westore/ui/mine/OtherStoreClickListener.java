/*
 * Handles taps on the grid of other stores that came with the location answer, and chooses the
 * tapped store through the activity.
 */
package cn.fenvonix.westore.ui.mine;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import cn.fenvonix.westore.models.entity.location.MallListEntity.Mall;

import com.ali.fixHelper;

class OtherStoreClickListener implements AdapterView.OnItemClickListener {

    StoreChooseActivity activity;

    static {
        fixHelper.fixfunc(new int[]{759, 760});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    OtherStoreClickListener(StoreChooseActivity activity) {
        super();
        this.activity = activity;
    }

    /** One of the stores nearest to the located position (the location answer's "cvs") is chosen. */
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid gets its adapter from this same list only when the location answer arrives, so
        // positions match and location is set; no quick-shop check is made here.
        Mall store = activity.location.getStoreList().get(position);
        activity.selectMall(store.getName(), store.getMall_id());
    }
}
