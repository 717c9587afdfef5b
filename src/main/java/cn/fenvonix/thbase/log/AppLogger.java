/*
 * Gates Android logging behind the static enabled flag, which starts false, so nothing is logged
 * until it is set. Each level has a form using the fixed default tag and a form taking a caller
 * tag. The long names forward to the short ones, while verbose(String) and warn(String) log
 * directly. Null messages and null caller tags are dropped without output.
 */
package cn.fenvonix.thbase.log;

import android.util.Log;

public class AppLogger {

    public static final String TAG = "ShopApp";
    /**
     * Shared by every method, so setting it to true turns on all levels at once.
     */
    public static boolean enabled = false;

    public static void verbose(String message) {
        if ((message != null) && enabled) {

            Log.v(TAG, message);
        }
    }

    /**
     * The parameter TAG shadows the class constant, so the caller's tag is used here.
     */
    public static void v(String TAG, String message) {
        if ((message != null) && (TAG != null) && enabled) {

            Log.v(TAG, message);
        }
    }

    public static void d(String message) {
        if ((message != null) && enabled) {

            Log.d(TAG, message);
        }
    }

    public static void d(String TAG, String message) {
        if ((message != null) && (TAG != null) && enabled) {

            Log.d(TAG, message);
        }
    }

    public static void i(String message) {
        if ((message != null) && enabled) {

            Log.i(TAG, message);
        }
    }

    public static void i(String TAG, String message) {
        if ((message != null) && (TAG != null) && enabled) {

            Log.i(TAG, message);
        }
    }

    public static void warn(String message) {
        if ((message != null) && enabled) {

            Log.w(TAG, message);
        }
    }

    public static void w(String TAG, String message) {
        if ((message != null) && (TAG != null) && enabled) {

            Log.w(TAG, message);
        }
    }

    public static void e(String message) {
        if ((message != null) && enabled) {
            Log.e(TAG, message);
        }
    }

    public static void e(String TAG, String message) {
        if ((message != null) && (TAG != null) && enabled) {

            Log.e(TAG, message);
        }
    }

    public static void verbose(String TAG, String message) {
        v(TAG, message);
    }

    public static void debug(String message) {
        d(message);
    }

    public static void debug(String TAG, String message) {
        d(TAG, message);
    }

    public static void info(String message) {
        i(message);
    }

    public static void info(String TAG, String message) {
        i(TAG, message);
    }

    public static void warn(String TAG, String message) {
        w(TAG, message);
    }

    public static void error(String message) {
        e(message);
    }

    public static void error(String TAG, String message) {
        e(TAG, message);
    }

    public static void log(String message) {
        // log is an alias for debug-level output under the default tag.
        d(message);
    }
}
