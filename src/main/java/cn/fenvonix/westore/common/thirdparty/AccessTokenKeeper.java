/*
 * Keeps a Weibo OAuth access token in one private SharedPreferences file so that it outlasts the
 * process. writeAccessToken stores the uid, token and expiry time under three fixed keys,
 * readAccessToken rebuilds a token from those keys, and clear empties the whole file. Each method
 * first asks InstantFixClassMap for an IncrementalChange; when one is returned, the call is
 * forwarded to it and the local body is skipped. The file name, keys and mode flag must match in
 * all three methods, or reads will not see what writes stored.
 */
package cn.fenvonix.westore.common.thirdparty;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class AccessTokenKeeper {
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_EXPIRES_IN = "expires_in";
    public static final String KEY_UID = "uid";
    public static final String PREFERENCES_NAME = "westroe_weibo_about";

    public AccessTokenKeeper() {
        InstantFixClassMap.get(1693, 12863);
    }

    /**
     * Removes every entry in the preferences file, not just the three keys, and does nothing for a
     * null context. commit() writes synchronously, so a read made right afterwards already sees
     * the empty file.
     */
    public static void clear(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1693, 12866);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12866, context);
        } else if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, 32768).edit();
            editor.clear();
            editor.commit();
        }
    }

    public static Oauth2AccessToken readAccessToken(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1693, 12865);
        if (incrementalChange != null) {
            return (Oauth2AccessToken) incrementalChange._access$dispatch(12865, context);
        } else if (context == null) {
            return null;
        } else {
            // Missing keys fall back to an empty uid and token and an expiry of 0, so a store that
            // was never written still yields a non-null token object.
            Oauth2AccessToken oauth2AccessToken = new Oauth2AccessToken();
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, 32768);
            oauth2AccessToken.setUid(sharedPreferences.getString(KEY_UID, ""));
            oauth2AccessToken.setToken(sharedPreferences.getString(KEY_ACCESS_TOKEN, ""));
            oauth2AccessToken.setExpiresTime(sharedPreferences.getLong(KEY_EXPIRES_IN, 0));
            return oauth2AccessToken;
        }
    }

    public static void writeAccessToken(Context context, Oauth2AccessToken oauth2AccessToken) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1693, 12864);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12864, context, oauth2AccessToken);
        } else if (context != null && oauth2AccessToken != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, 32768).edit();
            editor.putString(KEY_UID, oauth2AccessToken.getUid());
            editor.putString(KEY_ACCESS_TOKEN, oauth2AccessToken.getToken());
            editor.putLong(KEY_EXPIRES_IN, oauth2AccessToken.getExpiresTime());
            editor.commit();
        }
    }
}
