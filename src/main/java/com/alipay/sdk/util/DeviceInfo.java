/*
 * Reads the phone's two ids once and caches them in a lazily built singleton, so every call
 * returns the same values for the life of the process.
 */
package com.alipay.sdk.util;

import android.content.Context;
import android.provider.Settings;

/** The phone's ids the SDK keys its stored values by: getDeviceId() the serial number, getAndroidId() the Android id. */
public final class DeviceInfo {
    private static DeviceInfo instance;
    private final String deviceId;
    private final String androidId;

    private DeviceInfo(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        // A failed or null lookup becomes "", so neither getter returns null.
        this.androidId = id == null ? "" : id;
        this.deviceId = android.os.Build.SERIAL == null ? "" : android.os.Build.SERIAL;
    }

    public static synchronized DeviceInfo getInstance(Context context) {
        // Only the first caller's context is used; contexts passed on later calls are ignored.
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAndroidId() {
        return androidId;
    }
}
