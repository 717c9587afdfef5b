package com.alipay.sdk.f;

import android.content.Context;

/** Holds the application context the SDK works in (set by init). */
public final class b_2 {
    private static final b_2 instance = new b_2();
    public Context a;

    public static b_2 adp() {
        return instance;
    }

    public void init(Context context) {
        this.a = context == null ? null : context.getApplicationContext();
    }
}
