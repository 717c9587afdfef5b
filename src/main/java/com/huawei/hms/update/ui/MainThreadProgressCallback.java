/*
 * Moves download progress onto the main thread: each report becomes a ProgressDispatcher posted to
 * the main looper, so the wrapped callback always runs there.
 */
package com.huawei.hms.update.ui;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.update.download.info.DownloadProgressCallback;

/**
 * This class is a download progress callback within main thread.
 */
public final class MainThreadProgressCallback implements DownloadProgressCallback {
    public final DownloadProgressCallback callback;

    public MainThreadProgressCallback(DownloadProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDownloadProgress(int status, int progress, int size) {
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable rnb = new ProgressDispatcher(this, status, progress, size);
        // Reports posted from one thread reach the looper in posting order, so progress updates
        // are not reordered.
        handler.post(rnb);
    }
}
