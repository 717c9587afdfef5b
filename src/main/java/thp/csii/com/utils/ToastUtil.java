package thp.csii.com.utils;

import android.content.Context;
import android.widget.Toast;

/** Short toasts of the wallet screens. */
public class ToastUtil {
    public static void shortToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /** A short toast that replaces the one still showing. */
    private static Toast last;

    public static void shortNToast(Context context, String text) {
        if (context == null) {
            return;
        }
        if (last != null) {
            last.cancel();
        }
        last = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        last.show();
    }
}
