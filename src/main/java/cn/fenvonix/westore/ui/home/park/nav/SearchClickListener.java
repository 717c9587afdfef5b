/*
 * Opens the park search page with no keyword when the search box is clicked in nearby mode.
 */
package cn.fenvonix.westore.ui.home.park.nav;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    private final ParkListActivity activity;

    public SearchClickListener(ParkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.search(null);
    }
}
