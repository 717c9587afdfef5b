/*
 * Worker-thread task queued by ThreadedUpdateManager.checkUpdate: it runs the wrapped object's
 * check with the caller's callback wrapped, so the result is posted back to the main looper.
 */
package com.huawei.hms.update.ui;

import com.huawei.hms.update.download.info.CheckCallback;

/**
 * To notifies check result.
 */
public class CheckResultNotifier implements Runnable {
    public final CheckCallback callback;

    public final ThreadedUpdateManager manager;

    public CheckResultNotifier(ThreadedUpdateManager manager, CheckCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        ThreadedUpdateManager.getUpdate(manager).checkUpdate(ThreadedUpdateManager.wrapCheckCallback(this.callback));
    }
}
