package cn.fenvonix.westore.ui.home.park.nav;

import android.view.MotionEvent;
import android.view.View;

class KeywordTouchListener implements View.OnTouchListener {
    private final ParkListActivity activity;
    private final String keyword;

    public KeywordTouchListener(ParkListActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This runs on every touch event of a gesture; only the release opens the search.
        // Returning false lets the view still handle the touch.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.search(keyword);
        }
        return false;
    }
}
