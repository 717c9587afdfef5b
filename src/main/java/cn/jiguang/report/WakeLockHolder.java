package cn.jiguang.report;

import android.os.PowerManager;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * 唤醒锁持有者
 */
public final class WakeLockHolder {
    public static WakeLockHolder instance = null;
    public PowerManager.WakeLock wakeLock;

    private WakeLockHolder() {
        InstantFixClassMap.get(881, 6336);
        this.wakeLock = null;
    }

    public static WakeLockHolder getInstance() {
        IncrementalChange icComma = InstantFixClassMap.get(881, 6337);
        WakeLockHolder holder = null;
        if (icComma != null) {
            holder = (WakeLockHolder) icComma._access$dispatch(6337, new Object[0]);
        } else {
            if (instance == null) {
                instance = new WakeLockHolder();
            }
            holder = instance;
        }
        return holder;
    }

    public final PowerManager.WakeLock getWakeLock() {
        IncrementalChange icComma = InstantFixClassMap.get(881, 6338);
        PowerManager.WakeLock lock = null;
        if (icComma != null) {
            lock = (android.os.PowerManager.WakeLock) icComma._access$dispatch(6338, new Object[]{this});
        } else {
            lock = this.wakeLock;
        }
        return lock;
    }

    public final void setWakeLock(PowerManager.WakeLock wake) {
        IncrementalChange icComma = InstantFixClassMap.get(881, 6339);
        if (icComma != null) {
            icComma._access$dispatch(6339, new Object[]{this, wake});
        } else {
            this.wakeLock = wake;
        }
    }
}
