/*
 * Reads the stored session string from the private "thp_wallet" preferences under the key
 * "session"; a null context or an absent key gives an empty string.
 */
package thp.csii.com.utils;

import android.content.Context;

/** The wallet's saved server session (sent as the cookie). */
public class SharePreferencesUtils {
    private static final String PREFS = "thp_wallet";
    private static final String KEY_SESSION = "session";

    public static String getSession(Context context) {
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_SESSION, "");
    }
}
