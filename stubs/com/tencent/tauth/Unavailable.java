// Part of the QQ SDK stand-in (com.tencent.tauth): QQ can't be had here, so every sign-in, user-info and
// share request is answered, on the main thread, with UiError -6 "QQ is not available".
package com.tencent.tauth;

import android.os.Handler;
import android.os.Looper;

public final class Unavailable {

    public static final int ERROR_CODE = -6;

    private Unavailable() {
    }

    public static void answer(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_CODE, "QQ is not available", null));
            }
        });
    }
}
