/*
 * Keeps the push core's settings in one private SharedPreferences file held in static fields, so
 * all callers share one instance once init has run. The plain getters and setters assume init has
 * already happened; before it they return the given default and drop writes. The WithContext
 * variants call init first. Writes go through apply, so they return before the data reaches disk.
 */
package cn.jiguang.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import cn.jiguang.android.ShareValues;

/**
 * Local key/value store of the push core (one shared preferences file), set up once by init. Values that must
 * not be stored in clear go through encryptValue/decryptValue.
 */
public class BaseStore {
    private static final String PREFS_NAME = "cn.jpush.preferences.v2";
    public static Context context;
    public static SharedPreferences preferences;

    public static synchronized void init(Context ctx) {
        // Only the first call with a non-null context takes effect; later calls, even with another
        // context, keep the first preferences.
        if (preferences == null && ctx != null) {
            // The application context is kept when there is one, so the static field does not hold
            // on to an activity or service that was passed in.
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
            preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    private static SharedPreferences prefs(Context ctx) {
        init(ctx);
        return preferences;
    }

    public static String getString(String key, String defValue) {
        return preferences == null ? defValue : preferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }

    public static int getInt(String key, int defValue) {
        return preferences == null ? defValue : preferences.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        if (preferences != null) {
            preferences.edit().putInt(key, value).apply();
        }
    }

    public static long getLong(String key, long defValue) {
        return preferences == null ? defValue : preferences.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        if (preferences != null) {
            preferences.edit().putLong(key, value).apply();
        }
    }

    public static void remove(String key) {
        if (preferences != null) {
            preferences.edit().remove(key).apply();
        }
    }

    public static void putValues(ShareValues values) {
        if (preferences != null && values != null) {
            // Written asynchronously with apply; saveTo skips null values in the set.
            values.saveTo(preferences, false);
        }
    }

    public static String getStringWithContext(Context ctx, String key, String defValue) {
        SharedPreferences p = prefs(ctx);
        return p == null ? defValue : p.getString(key, defValue);
    }

    public static void putStringWithContext(Context ctx, String key, String value) {
        SharedPreferences p = prefs(ctx);
        if (p != null) {
            p.edit().putString(key, value).apply();
        }
    }

    public static void putValuesWithContext(Context ctx, ShareValues values) {
        SharedPreferences p = prefs(ctx);
        if (p != null && values != null) {
            values.saveTo(p, false);
        }
    }

    public static String encryptValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            // Gives the Base64 text of the UTF-8 bytes, with no line breaks: "ab" becomes "YWI=".
            // If encoding throws, the input is returned unchanged.
            return Base64.encodeToString(value.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            return value;
        }
    }

    /** The clear text of a stored value, or fallback when it can't be read. */
    public static String decryptValue(String stored, String fallback) {
        if (stored == null) {
            return fallback;
        }
        try {
            // Reverses encryptValue. Text that is not valid Base64 throws inside decode and yields
            // the fallback.
            return new String(Base64.decode(stored, Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            return fallback;
        }
    }
}
