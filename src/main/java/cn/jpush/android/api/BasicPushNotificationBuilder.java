package cn.jpush.android.api;

import android.app.Notification;
import android.content.Context;

/** Look of the notifications a push shows: icon, flags and defaults, registered under a builder id. */
public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags = Notification.FLAG_AUTO_CANCEL;
    public int notificationDefaults = Notification.DEFAULT_ALL;
    public final Context context;

    public BasicPushNotificationBuilder(Context context) {
        this.context = context;
        if (context != null && context.getApplicationInfo() != null) {
            this.statusBarDrawable = context.getApplicationInfo().icon;
        }
    }
}
