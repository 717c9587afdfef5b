/*
 * Shows the bar's clear button while the search input holds text and hides it when the input is
 * empty.
 */
package cn.fenvonix.westore.ui.mine.distribution;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

public class SearchTextWatcher implements TextWatcher {

    public final DistributionSearchHelper2 helper;

    public SearchTextWatcher(DistributionSearchHelper2 helper) {
        this.helper = helper;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count,
        int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // It reads the input directly rather than the editable, which holds the same text;
        // whitespace still counts as text, so "  " keeps the button visible.
        if (TextUtils.isEmpty(DistributionSearchHelper2.getSearchInput(helper)
            .getText().toString())) {
            DistributionSearchHelper2.getClearButton(helper).setVisibility(
                View.GONE);
        } else {
            DistributionSearchHelper2.getClearButton(helper).setVisibility(
                View.VISIBLE);
        }
    }
}
