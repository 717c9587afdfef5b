// Part of the QQ SDK stand-in (com.tencent.tauth): QQ can't be had here, so every sign-in, user-info and
// share request is recorded and answered, on the main thread, with UiError -6 "QQ is not available".
package com.tencent.tauth;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Unavailable {

    public static final int ERROR_CODE = -6;

    private static final List<String> sRequests = Collections.synchronizedList(new ArrayList<String>());

    private Unavailable() {
    }

    /** Requests made so far, e.g. "login all", "shareToQQ {...}". */
    public static List<String> getRequests() {
        synchronized (sRequests) {
            return new ArrayList<String>(sRequests);
        }
    }

    public static void answer(String request, Bundle params, final IUiListener listener) {
        sRequests.add(params == null ? request : request + " " + params);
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
