package cn.fenvonix.westore.common.storage.preference;

import android.content.Context;
import cn.fenvonix.westore.common.prefs.UserPreference;

/**
 * The user preferences under the name these callers use; see {@link UserPreference}.
 */
public class UserPreferences extends UserPreference {

    public UserPreferences(Context context) {
        super(context);
    }
}
