package cn.jiguang.util;

import android.content.Context;

import cn.jiguang.cache.SharePrefs;
import cn.jiguang.core.Config2;

/** Points the core's stores at the current application context. */
public class SystemUtils {
    public static void refresh(Context context) {
        if (context == null) {
            return;
        }
        Config2.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (SharePrefs.instance != null) {
            SharePrefs.refresh(Config2.appContext);
        }
    }
}
