/*
 * Handles the clear-history button: it empties the helper's history list in place, saves the now
 * empty list under the helper's key, and hides the history tags and their layout.
 */
package cn.fenvonix.westore.ui.mine.distribution;

import android.view.View;

import cn.fenvonix.westore.common.utils.ObjectPrefsUtils;

public class ClearHistoryClickListener implements View.OnClickListener {

    public final DistributionSearchHelper2 helper;

    public ClearHistoryClickListener(DistributionSearchHelper2 helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        // Clearing in place matters, because the helper keeps this same list object and later
        // searches add to it.
        DistributionSearchHelper2.getHistoryList(helper).clear();
        
        ObjectPrefsUtils.saveObject(DistributionSearchHelper2.getKey(helper),
            DistributionSearchHelper2.getSearchResult(helper),
            DistributionSearchHelper2.getHistoryList(helper));
        
        DistributionSearchHelper2.getTabsGroup(helper).setVisibility(View.GONE);
        
        DistributionSearchHelper2.getHistoryLayout(helper).setVisibility(
            View.GONE);
    }
}
