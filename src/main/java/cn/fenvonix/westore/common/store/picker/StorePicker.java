package cn.fenvonix.westore.common.store.picker;

import android.content.Context;
import cn.fenvonix.westore.common.prefs.UserPreference;

/**
 * The user preferences under the name these callers use; see {@link UserPreference}.
 */
public class StorePicker extends UserPreference {

    public StorePicker(Context context) {
        super(context);
    }
}
