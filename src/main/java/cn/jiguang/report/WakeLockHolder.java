/*
 * Keeps one process-wide slot for an Android PowerManager.WakeLock that other code stores and
 * reads back; this class never acquires or releases the lock itself.
 */
package cn.jiguang.report;

import android.os.PowerManager;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * 唤醒锁持有者
 */
public final class WakeLockHolder {
    public static WakeLockHolder instance = null;
    /**
     * Null until setWakeLock is called; passing null clears it.
     */
    public PowerManager.WakeLock wakeLock;

    private WakeLockHolder() {
        InstantFixClassMap.get(881, 6336);
        this.wakeLock = null;
    }

    public static WakeLockHolder getInstance() {
        IncrementalChange change = InstantFixClassMap.get(881, 6337);
        WakeLockHolder holder = null;
        if (change != null) {
            holder = (WakeLockHolder) change._access$dispatch(6337, new Object[0]);
        } else {
            // The first call creates the holder, and every later call returns that same instance.
            if (instance == null) {
                instance = new WakeLockHolder();
            }
            holder = instance;
        }
        return holder;
    }

    public final PowerManager.WakeLock getWakeLock() {
        IncrementalChange change = InstantFixClassMap.get(881, 6338);
        PowerManager.WakeLock lock = null;
        if (change != null) {
            lock = (android.os.PowerManager.WakeLock) change._access$dispatch(6338, new Object[]{this});
        } else {
            lock = this.wakeLock;
        }
        return lock;
    }

    public final void setWakeLock(PowerManager.WakeLock wake) {
        IncrementalChange change = InstantFixClassMap.get(881, 6339);
        if (change != null) {
            change._access$dispatch(6339, new Object[]{this, wake});
        } else {
            // Replaces any previously stored lock without acquiring or releasing either one.
            this.wakeLock = wake;
        }
    }
}
