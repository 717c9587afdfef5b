package cn.fenvonix.westore.common.local.sharedprefs;

import android.content.Context;
import cn.fenvonix.westore.common.prefs.UserPreference;

/**
 * The user preferences under the name these screens use; see {@link UserPreference}.
 */
public class SharedPreferencesUtil extends UserPreference {

    public SharedPreferencesUtil(Context context) {
        super(context);
    }

    /**
     * Forgets the signed-in user: id, token and profile.
     */
    public void clearLoginInfo() {
        clearUserInfo();
    }
}
