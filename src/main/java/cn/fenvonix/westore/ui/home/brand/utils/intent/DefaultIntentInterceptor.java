package cn.fenvonix.westore.ui.home.brand.utils.intent;

import android.content.Context;
import android.content.Intent;

/**
 * Carries what the app was opened with (a link in the data, push or share extras) over to the
 * next screen of the start-up flow, so the main screen can still act on it.
 */
public class DefaultIntentInterceptor implements IntentInterceptor {

    @Override
    public boolean shouldIntercept(Context context, Intent intent) {
        return intent != null && (intent.getData() != null || intent.getExtras() != null);
    }

    /**
     * srcIntent is the intent about to be started; targetIntent the one this screen got. The
     * data and extras of targetIntent are copied into srcIntent, which is returned.
     */
    @Override
    public Intent mergeIntent(Intent srcIntent, Intent targetIntent) {
        if (shouldIntercept(null, targetIntent)) {
            if (targetIntent.getData() != null) {
                srcIntent.setData(targetIntent.getData());
            }
            if (targetIntent.getExtras() != null) {
                srcIntent.putExtras(targetIntent.getExtras());
            }
        }
        return srcIntent;
    }
}
