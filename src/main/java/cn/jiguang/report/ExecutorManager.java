/*
 * Holds one process-wide pair of single-thread executors. execute() hands Runnables to the plain
 * executor and recreates it if an earlier release() shut it down. release() cancels the futures
 * held in pendingFutures, shuts both executors down and waits up to timeoutSeconds for each. The
 * singleton is built during class initialisation, after the string table used for log tags and
 * messages, so getInstance() never creates it lazily. shutdownExecutor() is a separate static
 * helper that stops any given ExecutorService in two bounded steps.
 */
package cn.jiguang.report;

import cn.jiguang.log.LogHelper;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理者
 */
public final class ExecutorManager {
    /**
     * Read by position in the log calls below; slot 1 is the log tag for every message this class
     * writes.
     */
    public static final String[] strings;

    /**
     * Assigned at the end of the static block, so it is already set when any static method first
     * runs.
     */
    public static ExecutorManager instance;

    // String table, each entry decoded with a rotating XOR key; the singleton is created afterwards
    static {
        String[] decoded = new String[8];
        for (int index = 0; index < decoded.length; index++) {
            char[] chars = "".toCharArray();
            int length = chars.length;
            int pos = 0;
            while (pos < length) {
                int key;
                // The key depends only on pos % 5, so it repeats every five characters; for
                // example, position 7 uses the case-2 key.
                switch (pos % 5) {
                    case 0:
                        key = 8;
                        break;
                    case 1:
                        key = 49;
                        break;
                    case 2:
                        key = 37;
                        break;
                    case 3:
                        key = 64;
                        break;
                    default:
                        key = 59;
                        break;
                }
                chars[pos] = (char) (key ^ chars[pos]);
                pos++;
            }
            // Interning makes equal entries share one String instance.
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
        // The singleton is created only after strings is assigned, so every method that reads the
        // table finds it filled.
        instance = new ExecutorManager();
    }

    public ExecutorService executor;

    public ScheduledExecutorService scheduledExecutor;

    /**
     * Seconds that release() waits for each executor in turn, so a full release can block for up
     * to twice this value (10 s by default).
     */
    public long timeoutSeconds;

    /**
     * Weak references let a finished future be collected while it is still listed; release() skips
     * any entry whose referent is gone.
     */
    public ArrayList<WeakReference<ScheduledFuture<?>>> pendingFutures;

    private ExecutorManager() {
        // The looked-up value is discarded here, so the constructor always runs its own body.
        InstantFixClassMap.get(880, 6331);
        this.pendingFutures = new ArrayList<>();
        // Single-thread executors run submitted tasks one at a time, in submission order.
        this.executor = Executors.newSingleThreadExecutor();
        this.scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        this.timeoutSeconds = 5L;
    }

    /**
     * 获得实例
     */
    public static ExecutorManager getInstance() {
        // When a replacement change object is registered, the call is forwarded to it and its
        // result is returned instead of running the local body; the other methods follow the same
        // pattern.
        IncrementalChange change = InstantFixClassMap.get(880, 6330);
        if (change != null) {
            return (ExecutorManager) change._access$dispatch(6330, new Object[0]);
        }
        return instance;
    }

    /**
     * 释放资源池
     */
    public final void release() {
        IncrementalChange change = InstantFixClassMap.get(880, 6333);
        if (change != null) {
            change._access$dispatch(6333, new Object[]{this});
            return;
        }
        try {
            // cancel(false) lets a task that is already running finish and stops only tasks that
            // have not started.
            for (WeakReference<ScheduledFuture<?>> ref : pendingFutures) {
                ScheduledFuture<?> future = ref.get();
                if (future != null) {
                    future.cancel(false); // 取消任务
                }
            }
            // The list is emptied even when some references were already cleared, so a later
            // release() does not revisit them.
            pendingFutures.clear();

            if (!this.executor.isShutdown()) {
                this.executor.shutdown();
            }
            if (!this.scheduledExecutor.isShutdown()) {
                this.scheduledExecutor.shutdown();
            }

            // The waits run one after the other, so the scheduled executor gets its own full
            // timeout after the plain one; a false (timed-out) result is ignored.
            this.executor.awaitTermination(this.timeoutSeconds, TimeUnit.SECONDS);
            this.scheduledExecutor.awaitTermination(this.timeoutSeconds, TimeUnit.SECONDS);
        } catch (Exception ex) {
            // Any exception, including an InterruptedException from the waits, is only logged, and
            // release() returns normally.
            LogHelper.warnSafe(strings[1], new StringBuilder(strings[0]).append(ex.getMessage()).toString());
        }
    }

    /**
     * 执行一个任务
     */
    public final void execute(Runnable runnable) {
        IncrementalChange change = InstantFixClassMap.get(880, 6332);
        if (change != null) {
            change._access$dispatch(6332, new Object[]{this, runnable});
        } else {
            // A shut-down executor rejects new work, so a fresh one is swapped in; the scheduled
            // executor is not recreated here.
            if (this.executor.isShutdown()) {
                this.executor = Executors.newSingleThreadExecutor();
            }

            try {
                this.executor.execute(runnable);
            } catch (RejectedExecutionException ex) {
                LogHelper.errorSafe(strings[1],
                        new StringBuilder(strings[2]).append(ex).toString());
            }
        }
    }

    /**
     * 关闭线程池
     */
    public static void shutdownExecutor(ExecutorService executor) {
        IncrementalChange change = InstantFixClassMap.get(880, 6334);
        if (change != null) {
            change._access$dispatch(6334, new Object[]{executor});
        } else {
            LogHelper.verbose(strings[1], strings[4]);
            // A null executor is only logged, with a warning.
            if (executor == null) {
                LogHelper.warnAll(strings[1], strings[6]);
            } else {
                try {
                    executor.shutdown();
                    // The stop has two steps: an orderly shutdown with a 100 ms wait, then
                    // shutdownNow to interrupt running tasks with a second 100 ms wait. The call
                    // therefore blocks for about 200 ms at most before it logs the unfinished
                    // state.
                    if (!executor.awaitTermination(100L, TimeUnit.MILLISECONDS)) {
                        executor.shutdownNow();
                        if (!executor.awaitTermination(100L, TimeUnit.MILLISECONDS)) {
                            LogHelper.verbose(strings[1], strings[5]);
                        }
                    }
                } catch (InterruptedException ex) {
                    // If the calling thread is interrupted while waiting, the tasks are forced
                    // down and the interrupt status is set again so callers can still see it.
                    executor.shutdownNow();
                    LogHelper.verbose(strings[1], strings[3]);
                    Thread.currentThread().interrupt();
                }
                LogHelper.verbose(strings[1], strings[7]);
            }
        }
    }
}
