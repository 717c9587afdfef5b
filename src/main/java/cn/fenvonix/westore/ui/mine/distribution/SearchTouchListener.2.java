package cn.fenvonix.westore.ui.mine.distribution;

import android.view.MotionEvent;
import android.view.View;

public class SearchTouchListener implements View.OnTouchListener {

    public final DistributionSearchHelper2 helper;

    public SearchTouchListener(DistributionSearchHelper2 seconder) {
        helper = seconder;
    }

    /**
     * Resets the search on every touch. Returning false leaves the event unconsumed, so the view's
     * own touch handling still runs.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        DistributionSearchHelper2.resetSearch(helper);
        return false;
    }
}
