package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jiguang.cache2.PushController;

/** Wakes the push service on system broadcasts (network change, boot, package changes, user present). */
public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        PushController.startService(PushController.getInstance(), context.getApplicationContext(),
                PushController.strings[6], intent == null ? null : intent.getExtras());
    }
}
