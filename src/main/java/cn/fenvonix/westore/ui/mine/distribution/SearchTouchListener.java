/*
 * Opens search mode when the search field is touched, or, for the second helper type, only resets
 * its search. onTouch runs for every motion event of a touch, so these steps repeat during one
 * tap, and returning false lets the field still handle the touch itself.
 */
package cn.fenvonix.westore.ui.mine.distribution;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SearchTouchListener implements View.OnTouchListener {
    public final DistributionSearchHelper helper;

    public final DistributionSearchHelper2 helper2;

    public SearchTouchListener(DistributionSearchHelper helper) {
        this.helper = helper;
        this.helper2 = null;
    }

    public SearchTouchListener(DistributionSearchHelper2 helper) {
        this.helper = null;
        this.helper2 = helper;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (helper2 != null) {
            // The second helper resets the search on every touch.
            DistributionSearchHelper2.resetSearch(helper2);
            return false;
        }
        ((ViewGroup) DistributionSearchHelper.getView(helper)).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        DistributionSearchHelper.getSearchMaskLayout(helper).setVisibility(View.VISIBLE);
        DistributionSearchHelper.getSearchResultLayout(helper).setVisibility(View.VISIBLE);
        DistributionSearchHelper.getSearchEditText(helper).setFocusable(true);
        DistributionSearchHelper.getSearchEditText(helper).setFocusableInTouchMode(true);
        DistributionSearchHelper.getSearchEditText(helper).requestFocus();
        helper.startSearch(DistributionSearchHelper.getSearchEditText(helper), DistributionSearchHelper.getActivity(helper));
        // Redraws the history tags from the list, which search() may have reordered since the mode
        // was last opened.
        DistributionSearchHelper.invokeRefresh(helper);
        return false;
    }
}
