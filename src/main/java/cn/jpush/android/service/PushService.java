/*
 * Android service that keeps the push core running. onCreate registers it with KeepAliveManager
 * and gives PushController the application context. Each start forwards its action to
 * PushController.dispatchAction, and onDestroy tears the keep-alive down.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.jiguang.cache2.PushController;
import cn.jiguang.log.LogHelper;
import cn.jiguang.task.KeepAliveManager;

/** The push core's service: each start hands its action and extras to PushController.dispatchAction. */
public class PushService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        KeepAliveManager.getInstance().setService(this);
        PushController.getInstance().context = getApplicationContext();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start without an action is skipped, such as the null intent a sticky restart delivers.
        if (intent != null && intent.getAction() != null) {
            try {
                // Errors from the dispatched action are logged, not rethrown, so one failing
                // action does not take the service down.
                PushController.dispatchAction(PushController.getInstance(), intent.getAction(), intent.getExtras());
            } catch (Throwable t) {
                LogHelper.warn("PushService", "action failed: " + intent.getAction(), t);
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        KeepAliveManager.getInstance().destroy();
        super.onDestroy();
    }
}
