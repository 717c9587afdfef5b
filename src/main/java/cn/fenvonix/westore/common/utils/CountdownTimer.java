/*
 * Counts down on the main looper by reposting itself through a Handler every intervalMillis. It
 * reports the remaining time to a TickListener until the time runs out. start must be called once:
 * each call adds another posting chain, and every chain subtracts from the same remainingMillis.
 */
package cn.fenvonix.westore.common.utils;

import android.os.Handler;
import android.os.Looper;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class CountdownTimer implements Runnable {

    public long intervalMillis = 1000;
    public long remainingMillis;
    public Handler handler;
    public TickListener listener;

    public CountdownTimer(long millisInFuture, TickListener listener) {
        InstantFixClassMap.get(1824, 13719);
        remainingMillis = millisInFuture;
        handler = new Handler(Looper.getMainLooper());
        this.listener = listener;
    }

    public void start() {
        IncrementalChange change = InstantFixClassMap.get(1824, 13720);
        if (change != null) {
            change._access$dispatch(13720, this);
            return;
        }
        scheduleNextTick();
    }

    private void scheduleNextTick() {
        IncrementalChange change = InstantFixClassMap.get(1824, 13721);
        if (change != null) {
            change._access$dispatch(13721, this);
            return;
        }
        // The first tick fires one interval after start, not immediately.
        handler.postDelayed(this, intervalMillis);
    }

    @Override
    public void run() {
        IncrementalChange change = InstantFixClassMap.get(1824, 13722);
        if (change != null) {
            change._access$dispatch(13722, this);
            return;
        }
        // For example, 2500 ms gives onNext(1500), then onNext(500), then onFinish at the third
        // tick, 3000 ms after start. No further tick is posted after onFinish.
        remainingMillis -= intervalMillis;
        if (remainingMillis > 0) {
            // The next tick is posted before the listener runs, so a listener that throws does not
            // prevent the post that has already been made.
            scheduleNextTick();
            if (listener != null) listener.onNext(remainingMillis);
        } else {
            if (listener != null) listener.onFinish();
        }
    }

    public interface TickListener {

        void onNext(long remainingMillis);

        void onFinish();
    }

}
