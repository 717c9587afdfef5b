/*
 * Keeps the app context that init stores so that release can cancel the keep-alive alarm later;
 * without an earlier init, release finds no context and cancels nothing.
 */
package cn.jiguang.cache2;

import android.content.Context;

import cn.jiguang.device.DeviceUtils;

/** Keeps the keep-alive alarm while the core runs. */
public class HeartbeatManager {
    private static final HeartbeatManager instance = new HeartbeatManager();
    private static Context context;

    public static HeartbeatManager getInstance() {
        return instance;
    }

    public void init(Context ctx) {
        context = ctx;
    }

    public static void release() {
        if (context != null) {
            DeviceUtils.cancelAlarm(context);
        }
        context = null;
    }
}
