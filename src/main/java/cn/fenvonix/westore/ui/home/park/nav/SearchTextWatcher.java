/*
 * Starts a presenter search for the whole text after each edit that leaves it nonempty, always at
 * coordinates 0.0, 0.0; clearing the text starts no search and keeps the current list.
 */
package cn.fenvonix.westore.ui.home.park.nav;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    private final ParkListActivity activity;

    public SearchTextWatcher(ParkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(final Editable s) {
        if (!TextUtils.isEmpty(s.toString())) {
            activity.mPresenter.searchParks(s.toString(), 0.0, 0.0);
        }
    }
}
