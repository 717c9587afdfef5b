/*
 * Sends a reload button tap to the given CategorySortActivity through its static doReload, logging
 * under the activity's tag first.
 */
package cn.fenvonix.westore.ui.home.category;

import android.view.View;

import cn.fenvonix.thbase.log.LogUtils;

public class ReloadClickListener implements View.OnClickListener {
    public final CategorySortActivity activity;

    public ReloadClickListener(CategorySortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LogUtils.v("CategorySortActivity", "doReload");
        CategorySortActivity.doReload(activity);
    }
}
