package com.alipay.sdk.f;

import android.content.Context;

/** Holds the application context the SDK works in (set by init). */
public final class GlobalContext {
    private static final GlobalContext instance = new GlobalContext();
    public Context context;

    public static GlobalContext getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }
}
