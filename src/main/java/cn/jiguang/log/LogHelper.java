/*
 * Gives the push core one set of logging calls that all end in a single print method. Each call
 * passes a priority and whether the line prints regardless of the debug flag. Verbose, trace,
 * debug and info lines print only while debugEnabled is true. Warn and error lines print whatever
 * the flag. Nothing here throws to the caller, because print swallows any failure.
 */
package cn.jiguang.log;

import android.util.Log;

/**
 * Log front of the push core. verbose/debug/info/trace print only in debug mode (JPushInterface.setDebugMode);
 * warnings and errors always print. The *Safe forms never throw, the *All forms print whatever the mode.
 */
public class LogHelper {
    /**
     * Shared by every log call and switched by setDebug. It is false until setDebug(true) is
     * called.
     */
    public static boolean debugEnabled;

    public static void setDebug(boolean enabled) {
        debugEnabled = enabled;
    }

    /**
     * always is true only for warn and error priorities, so they ignore debugEnabled.
     */
    private static void print(int priority, boolean always, String tag, String msg, Throwable t) {
        if (!always && !debugEnabled) {
            return;
        }
        try {
            // A null msg prints as "null". With a throwable, its stack trace follows the message
            // on a new line.
            String text = t == null ? String.valueOf(msg) : msg + "\n" + Log.getStackTraceString(t);
            // A null or empty tag falls back to "JIGUANG".
            Log.println(priority, tag == null || tag.isEmpty() ? "JIGUANG" : tag, text);
        } catch (Throwable ignored) {
        }
    }

    public static void verbose(String tag, String msg) { print(Log.VERBOSE, false, tag, msg, null); }
    public static void verbose(String tag, String msg, Throwable t) { print(Log.VERBOSE, false, tag, msg, t); }
    /**
     * trace is the same as verbose: VERBOSE priority, shown only in debug mode.
     */
    public static void trace(String tag, String msg) { print(Log.VERBOSE, false, tag, msg, null); }
    public static void trace(String tag, String msg, Throwable t) { print(Log.VERBOSE, false, tag, msg, t); }
    public static void debug(String tag, String msg) { print(Log.DEBUG, false, tag, msg, null); }
    public static void debug(String tag, String msg, Throwable t) { print(Log.DEBUG, false, tag, msg, t); }
    /**
     * Same as debug with a throwable.
     */
    public static void debugWithError(String tag, String msg, Throwable t) { print(Log.DEBUG, false, tag, msg, t); }
    public static void info(String tag, String msg) { print(Log.INFO, false, tag, msg, null); }
    public static void info(String tag, String msg, Throwable t) { print(Log.INFO, false, tag, msg, t); }
    /**
     * The Safe info forms behave exactly like info, so they are also hidden outside debug mode.
     */
    public static void infoSafe(String tag, String msg) { print(Log.INFO, false, tag, msg, null); }
    public static void infoSafe(String tag, String msg, Throwable t) { print(Log.INFO, false, tag, msg, t); }
    public static void warn(String tag, String msg) { print(Log.WARN, true, tag, msg, null); }
    public static void warn(String tag, String msg, Throwable t) { print(Log.WARN, true, tag, msg, t); }
    /**
     * warnSafe and warnAll behave exactly like warn.
     */
    public static void warnSafe(String tag, String msg) { print(Log.WARN, true, tag, msg, null); }
    public static void warnSafe(String tag, String msg, Throwable t) { print(Log.WARN, true, tag, msg, t); }
    public static void warnAll(String tag, String msg) { print(Log.WARN, true, tag, msg, null); }
    public static void warnAll(String tag, String msg, Throwable t) { print(Log.WARN, true, tag, msg, t); }
    public static void error(String tag, String msg) { print(Log.ERROR, true, tag, msg, null); }
    public static void error(String tag, String msg, Throwable t) { print(Log.ERROR, true, tag, msg, t); }
    /**
     * e, errorSafe and errorAll behave exactly like error.
     */
    public static void e(String tag, String msg) { print(Log.ERROR, true, tag, msg, null); }
    public static void e(String tag, String msg, Throwable t) { print(Log.ERROR, true, tag, msg, t); }
    public static void errorSafe(String tag, String msg) { print(Log.ERROR, true, tag, msg, null); }
    public static void errorSafe(String tag, String msg, Throwable t) { print(Log.ERROR, true, tag, msg, t); }
    public static void errorAll(String tag, String msg) { print(Log.ERROR, true, tag, msg, null); }
    public static void errorAll(String tag, String msg, Throwable t) { print(Log.ERROR, true, tag, msg, t); }
}
