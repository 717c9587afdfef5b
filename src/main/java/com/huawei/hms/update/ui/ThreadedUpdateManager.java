/*
 * Runs an UpdateManager's check and download off the main thread: checkUpdate and downloadUpdate
 * only queue a CheckResultNotifier or DownloadRunnable on a HandlerThread. Those tasks use the
 * static accessors to reach the wrapped object, the context and the local file. Callbacks handed
 * to the wrapped object are wrapped, so results and progress are posted back to the main looper.
 * The download task records its resolved file in localFile, which getLocalFile returns later.
 * cancel cancels the wrapped object and quits the worker; the next post sees the dead looper and
 * starts a new thread.
 */
package com.huawei.hms.update.ui;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.huawei.hms.update.download.info.CheckCallback;
import com.huawei.hms.update.download.info.DownloadProgressCallback;
import com.huawei.hms.update.info.UpdateInfo;
import com.huawei.hms.update.download.info.UpdateManager;
import com.huawei.hms.util.Preconditions;
import com.huawei.hms.utils.log.Logger;

import java.io.File;

/**
 * Wraps an update object so that its work runs on a worker thread and its callbacks on the main thread.
 */
public class ThreadedUpdateManager implements UpdateManager {
    public final Context context;

    public final UpdateManager update;

    /**
     * Not final, because post replaces it once the worker has been quit.
     */
    public Handler handler;

    /**
     * Null until a DownloadRunnable resolves the file, and set back to null when that lookup
     * fails.
     */
    public File localFile;

    /**
     * Both arguments are required. The worker thread starts here and serves every later check and
     * download until cancel quits it; work queued after that starts a new one.
     */
    public ThreadedUpdateManager(Context context, UpdateManager update) {
        Preconditions.requireNonNull(context, "context must not be null.");
        Preconditions.requireNonNull(update, "update must not be null.");
        this.context = context;
        this.update = update;
        this.handler = createHandler("Update-Thread");
    }

    private static Handler createHandler(String threadName) {
        HandlerThread thread = new HandlerThread(threadName);
        thread.start();
        // getLooper blocks until the new thread has prepared its looper and returns null only if
        // the thread is no longer alive, so in that case the work falls back to the main looper.
        Looper loop = thread.getLooper();
        if (loop == null) {
            Logger.warn("UpdateThreadWrapper", "For some reason, the work thread (" + threadName + ") is the main thread.");
            loop = Looper.getMainLooper();
        }
        return new Handler(loop);
    }

    public static DownloadProgressCallback wrapProgressCallback(DownloadProgressCallback callback) {
        return createProgressCallback(callback);
    }

    private static DownloadProgressCallback createProgressCallback(DownloadProgressCallback callback) {
        return new MainThreadProgressCallback(callback);
    }

    public static CheckCallback wrapCheckCallback(CheckCallback callback) {
        return createCheckCallback(callback);
    }

    private static CheckCallback createCheckCallback(CheckCallback callback) {
        return new MainThreadCheckCallback(callback);
    }

    public static UpdateManager getUpdate(ThreadedUpdateManager manager) {
        return manager.update;
    }

    public static File setLocalFile(ThreadedUpdateManager manager, File file) {
        manager.localFile = file;
        return file;
    }

    public static Context getContext(ThreadedUpdateManager manager) {
        return manager.context;
    }

    public static File getFileOf(ThreadedUpdateManager manager) {
        return manager.localFile;
    }

    @Override
    public void cancel() {
        update.cancel();
        Looper looper = this.handler.getLooper();
        // The main looper may not be quit, so when the handler fell back to it, only the wrapped
        // object's cancel runs.
        if (looper != Looper.getMainLooper()) {
            // Work still queued is dropped with the worker thread.
            this.handler.removeCallbacksAndMessages(null);
            looper.quit();
        }
    }

    @Override
    public void checkUpdate(CheckCallback callback) {
        Runnable checkTask = new CheckResultNotifier(this, callback);
        post(checkTask);
    }

    @Override
    public void downloadUpdate(UpdateInfo result, File distFile, DownloadProgressCallback callback) {
        Runnable update = new DownloadRunnable(this, callback, result);
        post(update);
    }

    private void post(Runnable task) {
        // post fails once cancel has quit the worker's looper.
        if (!this.handler.post(task)) {
            this.handler = createHandler("Update-Thread");
            this.handler.post(task);
        }
    }

    public File getLocalFile() {
        return this.localFile;
    }
}
