/*
 * Lazily creates one shared holder whose getUserId reads the stored login id under key user_idv2,
 * returning 0 when none is saved.
 */
package cn.fenvonix.westore.common.prefs;

import android.content.Context;

public class UserIdHolder {
    public static UserIdHolder instance;

    private UserIdHolder() {
    }

    public static UserIdHolder getInstance() {
        if (instance == null) {
            instance = new UserIdHolder();
        }
        return instance;
    }

    public long getUserId(Context context) {
        return new UserPreference(context).getLong("user_idv2", 0l);
    }
}
