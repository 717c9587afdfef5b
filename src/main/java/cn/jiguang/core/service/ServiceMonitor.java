package cn.jiguang.core.service;

import android.content.Context;

import cn.jiguang.device.DeviceUtils;

/** Checks the app still declares what push needs (message 1032, after each connect). */
public class ServiceMonitor {
    private static final ServiceMonitor instance = new ServiceMonitor();

    public static ServiceMonitor getInstance() {
        return instance;
    }

    public boolean check(Context context) {
        return DeviceUtils.checkPushRequirements(context);
    }
}
