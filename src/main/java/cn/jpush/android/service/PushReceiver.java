package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.fenvonix.westore.jpush.PlayerService;
import cn.fenvonix.westore.jpush.PushHelper;
import cn.jiguang.cache2.PushController;
import cn.jpush.android.api.JPushInterface;

/**
 * Hands a push to the app's own push handling: a push that arrives plays the push sound (PlayerService), one the
 * user opens starts the app with its extras (PushHelper.launchMainActivity; the screens read them through
 * PushHelper.getPushExtra). Any other broadcast (network change, boot, user present) wakes the push service.
 */
public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        String action = intent == null ? null : intent.getAction();
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            context.startService(new Intent(context, PlayerService.class));
            return;
        }
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            PushHelper.launchMainActivity(context, intent);
            return;
        }
        PushController.startService(PushController.getInstance(), context.getApplicationContext(),
                PushController.strings[6], intent == null ? null : intent.getExtras());
    }
}
