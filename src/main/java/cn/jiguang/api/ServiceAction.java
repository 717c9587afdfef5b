package cn.jiguang.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import java.nio.ByteBuffer;

import cn.jiguang.core.protocol.message.base.Command;

/**
 * An SDK module plugged into the push core (registered by name in ServiceDispatcher). Each hook does nothing
 * unless the module overrides it.
 */
public abstract class ServiceAction {
    public void onActionRun(Context context, long sessionId, Bundle bundle, Handler handler) {
    }

    public void dispatchTimeOutMessage(Context context, long connectionId, long requestId, int type) {
    }

    public void onEvent(Context context, long sessionId, int event) {
    }

    public boolean isSupportedCMD(int command) {
        return false;
    }

    /** Handles a command packet; answers the id under which it is forwarded. */
    public long dispatchMessage(Context context, long connectionId, int command, Command message, ByteBuffer buffer) {
        return connectionId;
    }

    public void handleMessage(Context context, long sessionId, Object message) {
    }

    public IBinder getBinderByType(String type) {
        return null;
    }

    public String getSdkVersion() {
        return "";
    }
}
