package cn.fenvonix.westore.ui;

import android.app.Activity;

import cn.fenvonix.westore.ui.hometype.common.UrlRouter;

/**
 * Opens the screen a server-given jump link points to: app links go to their screen, other web
 * addresses open in the in-app browser (both through {@link UrlRouter}).
 */
public class CActivityManager {

    private CActivityManager() {
    }

    /**
     * @return whether the link was opened
     */
    public static boolean openActivity(Activity activity, String jump) {
        return UrlRouter.getInstance(activity).openUrlOnly(jump, false);
    }
}
