/*
 * Starts a search when Enter is pressed in a search field, for whichever of the two helper types
 * the listener was built with; the other field stays null.
 */
package cn.fenvonix.westore.ui.mine.distribution;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

public class SearchKeyListener implements View.OnKeyListener {
    public final DistributionSearchHelper helper;

    public final DistributionSearchHelper2 helper2;

    public SearchKeyListener(DistributionSearchHelper helper) {
        this.helper = helper;
        this.helper2 = null;
    }

    public SearchKeyListener(DistributionSearchHelper2 helper) {
        this.helper = null;
        this.helper2 = helper;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Enter sends both a down and an up event; acting only on down keeps one press from
        // searching twice.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            if (helper2 != null) {
                // Leading and trailing spaces are trimmed, so an all-space entry reaches search as an
                // empty string.
                String keyWords = DistributionSearchHelper2
                    .getSearchInput(helper2).getText().toString().trim();
                helper2.search(keyWords);
                return false;
            }
            // Unlike the second helper's branch, this text is not trimmed, and an empty field is
            // skipped rather than searched.
            String keyword = DistributionSearchHelper.getSearchEditText(helper).getText().toString();
            if (!TextUtils.isEmpty(keyword)) {
                helper.search(keyword);
            }
        }
        // Every branch returns false, so the key event is never reported as consumed.
        return false;
    }
}
