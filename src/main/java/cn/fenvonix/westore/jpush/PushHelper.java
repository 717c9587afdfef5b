/*
 * Static helpers around the JPush client: a shared callback that logs the outcome of tag and alias
 * registration, a launcher that reopens LauncherActivity carrying a push intent's extras, and a
 * reader that pulls the push payload string out of an activity's starting intent. No state is kept
 * between calls except the one shared callback instance.
 */
package cn.fenvonix.westore.jpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.ui.LauncherActivity;

import java.util.Set;

public class PushHelper {

    /**
     * One instance can be handed to any JPush tag or alias call; it only logs the result, so
     * callers get neither a retry nor a return value from it.
     */
    public static final TagAliasCallback tagAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    RainbowLogger.i("TagAliasCallback", "Set tag and alias success");
                    break;

                // A 6002 result is logged at info level with a retry hint instead of as an error.
                case 6002:
                    RainbowLogger.i("TagAliasCallback", "Failed to set alias and tags due to timeout. Try again after 60s.");
                    break;

                default:
                    RainbowLogger.e("TagAliasCallback", "Failed with errorCode = " + code);
                    break;
            }
        }
    };

    public static void setPushAlias(Context context, String tags, boolean allowPush) {
    }

    public static void launchMainActivity(Context context, Intent pushIntent) {
        Intent intent = new Intent(context, LauncherActivity.class);
        if (pushIntent != null) {
            intent.putExtras(pushIntent);
        }
        // NEW_TASK lets this start from a non-Activity context such as a receiver; CLEAR_TOP
        // reuses an existing LauncherActivity and closes any activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void resetPushState(Activity activity) {
    }

    public static String getPushExtra(Activity activity) {
        String extra = "";
        // Returns the empty string unless there is an activity, push is not stopped for the
        // application, and the activity has a starting intent. A bundle that lacks the payload key
        // yields null instead.
        if (activity != null && !JPushInterface.isPushStopped(WestoreApplication.getWestoreApplication())
                && activity.getIntent() != null) {
            Bundle bundle = activity.getIntent().getExtras();
            if (bundle != null) {
                extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            }
        }

        Log.d("1234", "TYPE:" + extra);
        return extra;
    }

}
