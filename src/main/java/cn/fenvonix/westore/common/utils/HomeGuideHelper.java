/*
 * Adds a full-screen HomeGuideView, built from the given resource id, on top of the activity's
 * decor view; each showGuide call adds another view, and nothing here removes it.
 */
package cn.fenvonix.westore.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.fenvonix.westore.ui.views.HomeGuideView;

public class HomeGuideHelper {
    public Activity mContext;

    public HomeGuideHelper(Activity context) {
        mContext = context;
    }

    public void showGuide(int resId) {
        if (mContext.getWindow().getDecorView() != null) {
            Rect r = new Rect();
            ((ViewGroup) mContext.getWindow().getDecorView()).getWindowVisibleDisplayFrame(r);
            // The visible frame starts below the status bar, so its top edge serves as the
            // status-bar height handed to the view.
            int statusBarHeight = r.top;
            HomeGuideView homeGuideView = new HomeGuideView(mContext, resId);
            homeGuideView.setImageBitmap(statusBarHeight);
            homeGuideView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ((ViewGroup) mContext.getWindow().getDecorView()).addView(homeGuideView);
        }
    }
}
