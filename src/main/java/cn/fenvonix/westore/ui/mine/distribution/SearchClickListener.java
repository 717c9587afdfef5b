/*
 * The search button searches the current input text, trimmed, through the helper's triggerSearch;
 * empty input is ignored.
 */
package cn.fenvonix.westore.ui.mine.distribution;

import android.view.View;

public class SearchClickListener implements View.OnClickListener {

    public final DistributionSearchHelper2 helper;

    public SearchClickListener(DistributionSearchHelper2 helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        DistributionSearchHelper2.triggerSearch(helper);
    }
}
