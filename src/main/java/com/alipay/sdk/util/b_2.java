package com.alipay.sdk.util;

import android.content.Context;
import android.provider.Settings;

/** The phone's ids the SDK keys its stored values by: a() the device id, b() the Android id. */
public final class b_2 {
    private static b_2 instance;
    private final String deviceId;
    private final String androidId;

    private b_2(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        this.androidId = id == null ? "" : id;
        this.deviceId = android.os.Build.SERIAL == null ? "" : android.os.Build.SERIAL;
    }

    public static synchronized b_2 cy(Context context) {
        if (instance == null) {
            instance = new b_2(context);
        }
        return instance;
    }

    public String a() {
        return deviceId;
    }

    public String b() {
        return androidId;
    }
}
