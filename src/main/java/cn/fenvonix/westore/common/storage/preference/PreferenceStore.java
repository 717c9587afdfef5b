package cn.fenvonix.westore.common.storage.preference;

import android.content.Context;
import cn.fenvonix.westore.common.prefs.UserPreference;

/**
 * The user preferences under the name these callers use; see {@link UserPreference}.
 */
public class PreferenceStore extends UserPreference {

    public PreferenceStore(Context context) {
        super(context);
    }
}
