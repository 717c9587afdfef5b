/*
 * Closes the search mode of a DistributionSearchHelper: it blocks focus inside the root view,
 * hides the mask and result layouts, empties the field and hides the keyboard; search() reuses it
 * to close after a search.
 */
package cn.fenvonix.westore.ui.mine.distribution;

import android.view.View;
import android.view.ViewGroup;

public class CancelClickListener implements View.OnClickListener {
    public final DistributionSearchHelper helper;

    public CancelClickListener(DistributionSearchHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        ((ViewGroup) DistributionSearchHelper.getView(helper)).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        DistributionSearchHelper.getSearchMaskLayout(helper).setVisibility(View.GONE);
        DistributionSearchHelper.getSearchResultLayout(helper).setVisibility(View.GONE);
        DistributionSearchHelper.getSearchEditText(helper).setText("");
        helper.cancelSearch(DistributionSearchHelper.getActivity(helper));
    }
}
