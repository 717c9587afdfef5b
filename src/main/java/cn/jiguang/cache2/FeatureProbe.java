package cn.jiguang.cache2;

import cn.jiguang.cache.SharePrefs;
import cn.jiguang.task.SessionConnection;

/** State flags the core puts in its packets and checks before acting. */
public class FeatureProbe {
    private static final FeatureProbe instance = new FeatureProbe();

    public static FeatureProbe getInstance() {
        return instance;
    }

    /** Reports may be sent: push is turned on. */
    public static boolean isEnabled() {
        return SharePrefs.isEnabled();
    }

    /** The device check has still to run (no session yet). */
    public boolean isPending() {
        return SessionConnection.sessionId.get() == 0L;
    }

    /** A session is up, so heartbeats are answered. */
    public boolean isReady() {
        return SessionConnection.sessionId.get() != 0L;
    }

    public String getDevicePrefix() {
        return "";
    }

    public short getLoginFlag() {
        return 0;
    }

    public short getRegisterFlag() {
        return 0;
    }

    /** 1 when push is stopped by the user, else 0. */
    public short getStateCode() {
        return (short) (SharePrefs.isEnabled() ? 0 : 1);
    }
}
