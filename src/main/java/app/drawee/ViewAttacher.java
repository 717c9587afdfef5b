package app.drawee;

import android.os.Build;
import android.view.View;

/**
 * Ties a view's attach and detach to a drawee holder's listener, telling it at once when the
 * view is already attached.
 */
public class ViewAttacher {

    public static void attach(View view, View.OnAttachStateChangeListener listener) {
        view.addOnAttachStateChangeListener(listener);
        boolean attached = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? view.isAttachedToWindow()
                : view.getWindowToken() != null;
        if (attached) {
            listener.onViewAttachedToWindow(view);
        }
    }
}
