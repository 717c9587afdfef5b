package cn.fenvonix.thbase.utils;

import android.view.ViewTreeObserver;

/**
 * View helpers.
 */
public class ViewUtils {

    public static void removeOnGlobalLayoutListener(ViewTreeObserver observer,
                                                    ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (observer != null && observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(listener);
        }
    }

    public static void removeGlobalLayoutListener(ViewTreeObserver observer,
                                                  ViewTreeObserver.OnGlobalLayoutListener listener) {
        removeOnGlobalLayoutListener(observer, listener);
    }
}
