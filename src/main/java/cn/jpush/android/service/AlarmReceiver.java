package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jiguang.cache2.PushController;

/** The keep-alive alarm (DeviceUtils.scheduleAlarm): restarts the push service so the connection is checked. */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        PushController.startService(PushController.getInstance(), context.getApplicationContext(),
                PushController.strings[6], null);
    }
}
