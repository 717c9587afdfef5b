/*
 * Wraps a private SharedPreferences file named Tencent_Weibo under fixed keys. The typed getters
 * return the caller's default when a key is missing, and each save method writes one value through
 * its own editor and commits it synchronously.
 */
package cn.fenvonix.westore.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores Tencent Weibo authorization data.
 */

public class WeiboPreference {
    public static final String WEIBO_PREFS_NAME = "Tencent_Weibo";
    public static final int PREFS_MODE = Context.MODE_PRIVATE;
    public SharedPreferences preferences;
    public static final String KEY_ACCESS_TOKEN = "ACCESS_TOKEN";
    public static final String KEY_EXPIRES_IN = "EXPIRES_IN";
    public static final String KEY_OPEN_ID = "OPEN_ID";
    public static final String KEY_OPEN_KEY = "OPEN_KEY";
    public static final String KEY_REFRESH_TOKEN = "REFRESH_TOKEN";
    public static final String KEY_NAME_VALUE = "NAME";
    public static final String KEY_NICK_VALUE = "NICK";
    public static final String KEY_AUTHORIZE_TIME = "AUTHORIZETIME";

    public WeiboPreference(Context context) {
        preferences = context.getSharedPreferences(WEIBO_PREFS_NAME, PREFS_MODE);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * SharedPreferences.edit() returns a new Editor on every call, so staged changes are lost
     * unless commit or apply is called on that same editor.
     */
    public SharedPreferences.Editor getSharedPreferencesEditor() {
        return preferences.edit();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * The primitive result is boxed into a Boolean, which is never null here.
     */
    public Boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void saveString(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * value must not be null, because putBoolean takes a primitive and unboxing a null Boolean
     * throws NullPointerException.
     */
    public void saveBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void saveInt(String key, int value) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Long values are read back through getPreferences().getLong.
     */
    public void saveLong(String key, long value) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.putLong(key, value);
        editor.commit();
    }
}
