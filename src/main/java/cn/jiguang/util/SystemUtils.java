/*
 * Rebinds the core's runtime context to the application context, and points the shared prefs store
 * at that context once the store exists.
 */
package cn.jiguang.util;

import android.content.Context;

import cn.jiguang.cache.SharePrefs;
import cn.jiguang.core.RuntimeConfig;

/** Points the core's stores at the current application context. */
public class SystemUtils {
    public static void refresh(Context context) {
        if (context == null) {
            return;
        }
        // Falls back to the given context when it has no application context, so appContext is not
        // set to null here.
        RuntimeConfig.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (SharePrefs.instance != null) {
            SharePrefs.refresh(RuntimeConfig.appContext);
        }
    }
}
