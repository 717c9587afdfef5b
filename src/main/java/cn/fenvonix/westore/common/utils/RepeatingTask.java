/*
 * Runs a listener callback repeatedly on a Handler, once right away and then every intervalMillis,
 * until stop is called.
 */
package cn.fenvonix.westore.common.utils;

import android.os.Handler;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class RepeatingTask implements Runnable {
    public long intervalMillis;
    public Handler mHandler;
    public boolean stopped;
    public Listener listener;

    public RepeatingTask(long intervalMillis) {
        this(intervalMillis, null);
        InstantFixClassMap.get(1878, 14074);
    }

    public RepeatingTask(long intervalMillis, Listener listener) {
        InstantFixClassMap.get(1878, 14075);
        this.intervalMillis = intervalMillis;
        this.listener = listener;
        // The no-argument Handler constructor binds to the constructing thread's Looper, so this
        // class must be created on a thread that has one, such as the main thread.
        mHandler = new Handler();
    }

    @Override
    public void run() {
        IncrementalChange change = InstantFixClassMap.get(1878, 14077);
        if (change != null) {
            change._access$dispatch(14077, this);
            return;
        }
        if (stopped) {
            return;
        } else {
            if (listener != null) {
                listener.onNext();
            }
            // The task reposts itself only after the callback has returned, so the spacing is
            // measured from the end of one callback to the start of the next.
            mHandler.postDelayed(this, intervalMillis);
        }
    }

    public void start() {
        IncrementalChange change = InstantFixClassMap.get(1878, 14076);
        if (change != null) {
            change._access$dispatch(14076, this);
            return;
        }
        // A plain post, not postDelayed, so the first onNext runs without waiting one interval.
        mHandler.post(this);
    }

    public void stop() {
        IncrementalChange change = InstantFixClassMap.get(1878, 14078);
        if (change != null) {
            change._access$dispatch(14078, this);
            return;
        }
        // This only sets a flag. The post already queued still runs once but returns without
        // calling onNext or reposting. Nothing resets the flag, so a later start posts a run that
        // also does nothing.
        stopped = true;
    }

    public interface Listener {
        void onNext();
    }

}
