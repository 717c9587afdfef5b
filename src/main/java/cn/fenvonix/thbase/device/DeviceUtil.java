/*
 * Returns the device id just as AppUtils.getHashedDeviceId gives it.
 */
package cn.fenvonix.thbase.device;

import android.content.Context;
import cn.fenvonix.thbase.utils.AppUtils;

/**
 * Device identity.
 */
public class DeviceUtil {

    public static String getDeviceID(Context context) {
        return AppUtils.getHashedDeviceId(context);
    }
}
