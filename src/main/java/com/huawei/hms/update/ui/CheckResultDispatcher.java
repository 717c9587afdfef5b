/*
 * Carries one check outcome, a status and its update info, onto the main looper, where run hands
 * both to the callback wrapped by MainThreadCheckCallback.
 */
package com.huawei.hms.update.ui;

import com.huawei.hms.update.info.UpdateInfo;

/**
 * To dispatchs check result.
 */
public class CheckResultDispatcher implements Runnable {
    public final MainThreadCheckCallback callback;

    public final int status;

    public final UpdateInfo result;

    public CheckResultDispatcher(MainThreadCheckCallback callback, int status, UpdateInfo result) {
        this.callback = callback;
        this.status = status;
        this.result = result;
    }

    @Override
    public void run() {
        // Calls the inner callback, not the MainThreadCheckCallback, which would only post the
        // result again.
        callback.callback.onCheckResult(status, result);
    }
}
