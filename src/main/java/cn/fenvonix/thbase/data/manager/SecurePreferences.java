/*
 * Wraps one private SharedPreferences file and stores every value as a string through ValueCodec:
 * strings are encrypted, other types are encoded, and reads reverse this. The save* methods write
 * and commit at once, while put* calls queue on a shared editor that commit() flushes, so each
 * put* needs a later commit(). Because save* replaces that shared editor, queued put* writes
 * should be committed before any save* call.
 */
package cn.fenvonix.thbase.data.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.fenvonix.thbase.app.THApplication;
import cn.fenvonix.thbase.utils.ValueCodec;

/**
 * SharePerferences的封装
 *
 */
@SuppressWarnings("ALL")
public class SecurePreferences {

    public static final int MODE_PRIVATE = 0;
    public static final String PREFS_NAME = "THBase_V3";
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    /**
     * A null context falls back to the application context; if that is also null, preferences
     * stays null and every later read or write throws NullPointerException.
     */
    public SecurePreferences(Context ctx) {
        if (null == ctx) {
            ctx = THApplication.getContext();
        }

        if (ctx != null) {
            preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }



    /**
     * defValue also supplies the class to decode into, so it must be non-null whenever the key
     * holds data; an absent, empty or undecodable entry returns defValue.
     */
    private <T> T getObject(String key, T defValue) {

        String v = preferences.getString(key, "");
        if (!TextUtils.isEmpty(v)) {
            T tmp = (T) ValueCodec.decode(v, defValue.getClass());
            if (null != tmp) {
                defValue = tmp;
            }
        }

        return defValue;
    }

    // 返回Shared preferences对象
    public SharedPreferences getPreferences() {
        return preferences;
    }


    /**
     * 加密保存字符串并立即提交
     */
    public void saveString(String key, String value) {

        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        // Only strings are encrypted; numbers and booleans go through encode, so each getter must
        // use the matching decode path.
        value = ValueCodec.encrypt(value);
        editor.putString(key, value);
        editor.commit();
    }

    public void saveLong(String key, long value) {

        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.putString(key, ValueCodec.encode(value));
        editor.commit();
    }

    public void saveBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.putString(key, ValueCodec.encode(value));
        editor.commit();
    }

    public void saveInt(String key, int value) {

        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.putString(key, ValueCodec.encode(value));
        editor.commit();
    }

    public SharedPreferences.Editor getSharedPreferencesEditor() {

        return openEditor(false);
    }

    public String getString(String key, String defValue) {
        String ret = preferences.getString(key, defValue);
        if (!TextUtils.isEmpty(ret)) {
            // A stored value equal to defValue is returned undecrypted, so a missing key yields
            // defValue as is, e.g. getString("k", "none") returns "none".
            if (null != defValue && ret.compareTo(defValue) == 0) {

            } else {
                ret = ValueCodec.decrypt(ret);
            }
        }
        return ret;
    }

    /**
     * defValue must be non-null, because it gives the decode class and the result is unboxed to
     * int.
     */
    public int getInt(String key, Integer defValue) {
        return getObject(key, defValue);
    }

    public long getLong(String key, Long defValue) {
        return getObject(key, defValue);
    }

    public Boolean getBoolean(String key, Boolean defValue) {
        return getObject(key, defValue);
    }

    public SecurePreferences putBoolean(String key, Boolean value) {
        // Passing true reuses any pending editor, so chained put* calls accumulate until commit().
        SharedPreferences.Editor editor = openEditor(true);
        editor.putString(key, ValueCodec.encode(value));
        return this;
    }

    public SecurePreferences putInt(String key, Integer value) {
        SharedPreferences.Editor editor = openEditor(true);
        editor.putString(key, ValueCodec.encode(value));
        return this;
    }

    public SecurePreferences putLong(String key, Long value) {
        SharedPreferences.Editor editor = openEditor(true);
        editor.putString(key, ValueCodec.encode(value));
        return this;
    }


    public SecurePreferences putString(String key, String value) {
        SharedPreferences.Editor editor = openEditor(true);
        editor.putString(key, ValueCodec.encrypt(value));
        return this;
    }

    // fresh为true时复用已打开的Editor, 否则重新创建
    public SharedPreferences.Editor openEditor(boolean fresh) {
        SharedPreferences.Editor ret;
        // With false, or with no editor yet, a new editor is created and stored in the field,
        // dropping whatever an earlier put* had queued on the old one.
        if (editor == null || !fresh) {
            editor = preferences.edit();
        }

        ret = editor;

        return ret;
    }

    public boolean commit() {
        // If no editor was opened yet, this commits a new, empty one.
        SharedPreferences.Editor editor = openEditor(true);
        if (editor != null) {
            return editor.commit();

        }

        return false;
    }
}
