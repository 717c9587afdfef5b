package cn.fenvonix.westore.common.utils;

import android.content.Context;

/**
 * Screen measures.
 */
public class ScreenUtils {

    /**
     * Height in pixels of the status bar, or 0 when the system does not tell it.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
