/*
 * Empties the search input when the clear button is tapped; the text watcher on the input then
 * hides that button again.
 */
package cn.fenvonix.westore.ui.mine.distribution;

import android.view.View;

public class ClearInputClickListener implements View.OnClickListener {

    public final DistributionSearchHelper2 helper;

    public ClearInputClickListener(DistributionSearchHelper2 helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        DistributionSearchHelper2.getSearchInput(helper).setText("");
    }
}
