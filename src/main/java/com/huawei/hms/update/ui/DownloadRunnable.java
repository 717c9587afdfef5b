/*
 * Worker-thread task queued by ThreadedUpdateManager.downloadUpdate. It requires mounted external
 * storage, resolves the local update file through UpdateProvider, and stores it on the manager,
 * where getLocalFile later reads it. It then starts the wrapped object's download with a progress
 * callback wrapped for the main thread. If either precondition fails, it reports status 202 with
 * zero progress and size to the given callback, and no download starts.
 */
package com.huawei.hms.update.ui;

import android.os.Environment;

import com.huawei.hms.update.UpdateConstants;
import com.huawei.hms.update.download.info.DownloadProgressCallback;
import com.huawei.hms.update.info.UpdateInfo;
import com.huawei.hms.update.provider.UpdateProvider;

import java.io.File;

/**
 * Prepares the local file and starts the download.
 */
public class DownloadRunnable implements Runnable {
    public final DownloadProgressCallback progressCallback;

    public final UpdateInfo result;

    public final ThreadedUpdateManager manager;

    public DownloadRunnable(ThreadedUpdateManager manager, DownloadProgressCallback progressCallback, UpdateInfo result) {
        this.manager = manager;
        this.progressCallback = progressCallback;
        this.result = result;
    }

    @Override
    public void run() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // 202: no storage space available
            progressCallback.onDownloadProgress(202, 0, 0);
            return;
        }
        File mlocalFile = UpdateProvider.getLocalFile(ThreadedUpdateManager.getContext(manager), UpdateConstants.UPDATE_FILE_NAME);
        // Stored before the null check, so a failed lookup leaves the manager's file null instead
        // of a file from an earlier run.
        ThreadedUpdateManager.setLocalFile(manager, mlocalFile);
        if (ThreadedUpdateManager.getFileOf(manager) == null) {
            progressCallback.onDownloadProgress(202, 0, 0);
            return;
        }
        ThreadedUpdateManager.getUpdate(manager).downloadUpdate(result, ThreadedUpdateManager.getFileOf(manager),
            ThreadedUpdateManager.wrapProgressCallback(this.progressCallback));
    }
}
