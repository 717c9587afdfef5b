/*
 * A tap on a history tag searches the word at that position of the helper's history list, the same
 * list refresh used to build the tags.
 */
package cn.fenvonix.westore.ui.mine.distribution;

import android.view.View;

import cn.fenvonix.westore.ui.views.TabsGroupLayout;

public class TabSelectListener implements TabsGroupLayout.ItemClickListener {

    public final DistributionSearchHelper2 helper;

    public TabSelectListener(DistributionSearchHelper2 helper) {
        this.helper = helper;
    }

    @Override
    public void onItemClick(View view, int position) {
        helper.search((String) DistributionSearchHelper2.getHistoryList
            (helper).get(position));
    }
}
