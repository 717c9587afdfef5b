package cn.fenvonix.westore.common.data.prefs;

import android.content.Context;
import cn.fenvonix.westore.common.prefs.UserPreference;

/**
 * The user preferences under the name these callers use; see {@link UserPreference}.
 */
public class PrefStore extends UserPreference {

    public PrefStore(Context context) {
        super(context);
    }
}
