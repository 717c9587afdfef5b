package cn.jiguang.api;

import android.content.Context;

/** A module's say before the core registers or logs in, and whether an action may run. */
public interface ServiceChecker {
    Object beforRegister(Context context, int protocolVersion, String data);

    Object beforLogin(Context context, int protocolVersion, String data);

    boolean checkAction(int action);
}
