package cn.jiguang.device;

import android.content.Context;

/** Device identity as the connect manager and stats reporter ask for it (DeviceUtils does the work). */
public class DeviceIdentity {
    public static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    /** Identifies the network the device is on, so a change of network is seen. */
    public static String getNetworkIdentity(Context context) {
        return DeviceUtils.getNetworkType(context) + DeviceUtils.getNetworkTypeHash(context);
    }
}
