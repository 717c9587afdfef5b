// Stand-in for the Baidu route guidance screen (com.baidu.navisdk.adapter.BNRouteGuideManager). No guidance
// engine: onCreate hands back a plain empty view; back press ends the guide through the listener.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;

public class BNRouteGuideManager {

    public interface OnNavigationListener {
        void onNaviGuideEnd();

        void notifyOtherAction(int actionType, int arg1, int arg2, Object obj);
    }

    private static final BNRouteGuideManager INSTANCE = new BNRouteGuideManager();

    private OnNavigationListener listener;

    private BNRouteGuideManager() {
    }

    public static BNRouteGuideManager getInstance() {
        return INSTANCE;
    }

    public View onCreate(Activity activity, OnNavigationListener listener) {
        this.listener = listener;
        return new FrameLayout(activity);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        listener = null;
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    public void onBackPressed(boolean showExitDialog) {
        OnNavigationListener current = listener;
        if (current != null && !showExitDialog) {
            listener = null;
            current.onNaviGuideEnd();
        }
    }
}
