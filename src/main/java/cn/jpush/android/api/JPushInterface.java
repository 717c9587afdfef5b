package cn.jpush.android.api;

import android.content.Context;

import cn.jiguang.cache.PrefsStore;
import cn.jiguang.cache.SharePrefs;
import cn.jiguang.cache2.PushController;
import cn.jiguang.core.RuntimeConfig;
import cn.jiguang.log.LogHelper;

/**
 * The push SDK's entry points used by the app. init prepares the core's stores and starts the push service
 * through PushController with the action that starts the connection; PushService hands each action to
 * PushController.dispatchAction. The push server can't be had: a stand-in (stubs/server/PushServer) is reached
 * through the core's setting jpush.server; without it the connection fails the way the core handles it.
 */
public class JPushInterface {
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    /** A push notification arrived, and the user opened one (both to PushReceiver). */
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    private static final String TAG = "JPushInterface";

    public static void setDebugMode(boolean debug) {
        LogHelper.setDebug(debug);
    }

    /** Sets up the core's stores once (shared prefs handlers) for the application context. */
    static synchronized void initStores(Context context) {
        if (SharePrefs.instance == null) {
            RuntimeConfig.appContext = context;
            SharePrefs.init(context);
            PrefsStore.init(context);
        }
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try {
            initStores(app);
            PushController controller = PushController.getInstance();
            controller.context = app;
            PushController.startService(controller, app, PushController.strings[6], null);
        } catch (Throwable t) {
            LogHelper.warn(TAG, "init failed", t);
        }
    }

    /** The id the push server gave this device, "" before it registered. */
    public static String getRegistrationID(Context context) {
        try {
            initStores(context.getApplicationContext() != null ? context.getApplicationContext() : context);
            // The registration id is saved with the account when the server answers the register packet.
            String id = SharePrefs.getAppKey();
            return id == null ? "" : id;
        } catch (Throwable t) {
            return "";
        }
    }

    public static boolean isPushStopped(Context context) {
        try {
            initStores(context.getApplicationContext() != null ? context.getApplicationContext() : context);
            return !SharePrefs.isEnabled();
        } catch (Throwable t) {
            return false;
        }
    }

    /** No push reaches this build, so no notification is ever shown with the builder. */
    public static void setPushNotificationBuilder(Integer builderId, BasicPushNotificationBuilder builder) {
    }
}
