package com.huawei.hms.support.api.push.log;

/** Turns on the push module's logging (HMSDebugger). */
public class PushLogSwitch {
    public static volatile boolean enabled;

    public static void enable() {
        enabled = true;
    }
}
