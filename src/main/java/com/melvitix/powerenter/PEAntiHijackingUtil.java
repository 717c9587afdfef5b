package com.melvitix.powerenter;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Tells whether the secure keyboard's screen is still the one in front when it pauses; if another app took the
 * front, the user is warned (PEKbdActivity.onPause).
 */
public class PEAntiHijackingUtil {
    private final Context context;

    public PEAntiHijackingUtil(Context context) {
        this.context = context;
    }

    /** True when our app's process is still in the foreground. */
    public boolean checkActivity(Activity activity) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes == null) {
                return true;
            }
            String pkg = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.processName.equals(pkg)) {
                    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
            return false;
        } catch (Exception e) {
            return true;
        }
    }
}
