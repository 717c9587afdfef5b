package cn.jiguang.util;

import android.content.Context;
import android.util.Base64;

import cn.jiguang.device.DeviceUtils;

/** Helpers of the report cache: hashes, base64, app key, network state (DeviceUtils does the device part). */
public class CommonUtils {
    public static String hash(String s) {
        return DeviceUtils.md5Utf8(s);
    }

    public static String encodeBytes(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String getAppKey(Context context) {
        return DeviceUtils.getAppKey(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return DeviceUtils.isNetworkConnected(context);
    }
}
