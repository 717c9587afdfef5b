/*
 * Sends an explicit start request for PushService, copying any given extras into the intent; any
 * Throwable from building or starting it is logged and swallowed, so callers never see an
 * exception.
 */
package cn.jiguang.core.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jiguang.log.LogHelper;
import cn.jpush.android.service.PushService;

/** Starts the push service with the given extras. */
public class ServiceLauncher {
    public static void launch(Context context, Bundle params) {
        try {
            Intent intent = new Intent(context, PushService.class);
            if (params != null) {
                intent.putExtras(params);
            }
            context.startService(intent);
        } catch (Throwable t) {
            LogHelper.warn("ServiceLauncher", "start failed", t);
        }
    }
}
