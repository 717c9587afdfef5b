/*
 * Wipes the search history when the clear-history icon is tapped.
 */
package cn.fenvonix.westore.ui.mine.distribution;

import android.view.View;

import cn.fenvonix.westore.common.utils.ObjectPrefsUtils;

public class ConfirmClickListener implements View.OnClickListener {
    public final DistributionSearchHelper helper;

    public ConfirmClickListener(DistributionSearchHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        // empties the search history, stores the empty list and hides the history views
        DistributionSearchHelper.getHistoryList(helper).clear();
        // The list is the helper's own object, so later searches add to this emptied list; saving
        // it makes the next load start empty too.
        ObjectPrefsUtils.saveObject(DistributionSearchHelper.getKey(helper), DistributionSearchHelper.getActivity(helper), DistributionSearchHelper.getHistoryList(helper));
        // emptyText is left as it is until refresh runs on the next touch of the search field.
        DistributionSearchHelper.getTabsGroup(helper).setVisibility(View.GONE);
        DistributionSearchHelper.getHistoryLayout(helper).setVisibility(View.GONE);
    }
}
