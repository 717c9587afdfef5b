package cn.fenvonix.westore.ui.mine.distribution;

import android.view.KeyEvent;
import android.view.View;

public class SearchKeyListener implements View.OnKeyListener {

    public final DistributionSearchHelper2 helper;

    public SearchKeyListener(DistributionSearchHelper2 seconder) {
        helper = seconder;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Acts only on the Enter key-down, so one press searches once and not again on key-up.
        // Returning false passes the key on to the view.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent
            .KEYCODE_ENTER) {
            // Leading and trailing spaces are trimmed, so an all-space entry reaches gQ as an
            // empty string.
            String keyWords = DistributionSearchHelper2
                .getSearchInput(helper).getText().toString().trim();
            helper.gQ(keyWords);
        }
        return false;
    }
}
