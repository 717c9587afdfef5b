/*
 * Holds one progress report until the main looper runs it, then passes status, progress and total
 * unchanged to the callback wrapped by MainThreadProgressCallback.
 */
package com.huawei.hms.update.ui;

/**
 * To dispatchs download progress to call back.
 */
public class ProgressDispatcher implements Runnable {
    public final MainThreadProgressCallback callback;

    public final int status;

    public final int progress;

    public final int total;

    public ProgressDispatcher(MainThreadProgressCallback callback, int status, int progress, int total) {
        this.callback = callback;
        this.status = status;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public void run() {
        // Calls the inner callback directly, because calling the outer wrapper would post the
        // report again.
        callback.callback.onDownloadProgress(status, progress, total);
    }
}
