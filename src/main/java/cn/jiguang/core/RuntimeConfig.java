package cn.jiguang.core;

import android.content.Context;

/** Run-time settings the device check fills in (DeviceUtils.checkPushRequirements). */
public class RuntimeConfig {
    public static Context appContext;
    public static boolean pushServiceInSameProcess;
    public static boolean anyNetworkJobScheduled;
    /** Prefix of the core's wake lock tags. */
    public static String tagPrefix = "jpush:";
}
