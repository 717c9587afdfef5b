/*
 * Moves check results onto the main thread: each result is wrapped in a CheckResultDispatcher and
 * posted to the main looper, so the wrapped callback runs there whichever thread reported it.
 */
package com.huawei.hms.update.ui;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.update.download.info.CheckCallback;
import com.huawei.hms.update.info.UpdateInfo;

/**
 * To process a check callback in Main thread.
 */
public final class MainThreadCheckCallback implements CheckCallback {
    public final CheckCallback callback;

    public MainThreadCheckCallback(CheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCheckResult(int errInfo, UpdateInfo result) {
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable rnb = new CheckResultDispatcher(this, errInfo, result);
        handler.post(rnb);
    }
}
