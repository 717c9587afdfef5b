/*
 * Empties the search field when the clear icon is tapped, leaving search mode, focus, keyboard and
 * the saved history as they are.
 */
package cn.fenvonix.westore.ui.mine.distribution;

import android.view.View;

public class ClearTextClickListener implements View.OnClickListener {
    public final DistributionSearchHelper helper;

    public ClearTextClickListener(DistributionSearchHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        DistributionSearchHelper.getSearchEditText(helper).setText("");
    }
}
