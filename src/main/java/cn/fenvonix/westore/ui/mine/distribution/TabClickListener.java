/*
 * Turns a tap on a history tag into a search for that word; position indexes historyList, the same
 * list that refresh handed to the tag group.
 */
package cn.fenvonix.westore.ui.mine.distribution;

import android.view.View;

import cn.fenvonix.westore.ui.views.TabsGroupLayout;

public class TabClickListener implements TabsGroupLayout.ItemClickListener {
    public final DistributionSearchHelper helper;

    public TabClickListener(DistributionSearchHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onItemClick(View view, int position) {
        helper.search((String) DistributionSearchHelper.getHistoryList(helper).get(position));
    }
}
