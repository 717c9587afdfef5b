// Part of the stand-in for the Sensors Analytics AspectJ runtime (com.sensorsdata.analytics.android.runtime):
// turns an intercepted call into an auto-track event recorded by the SensorsDataAPI stand-in; sends nothing.
package com.sensorsdata.analytics.android.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.aspectj.lang.JoinPoint;
import org.json.JSONException;
import org.json.JSONObject;

final class AspectHelper {

    private AspectHelper() {
    }

    /** Records an $AppClick for the first View argument of the join point, if click auto-track is on. */
    static void trackClick(JoinPoint joinPoint, String elementType) {
        SensorsDataAPI api = SensorsDataAPI.sharedInstance();
        if (api == null || joinPoint == null
                || api.isAutoTrackEventTypeIgnored(SensorsDataAPI.AutoTrackEventType.APP_CLICK)) {
            return;
        }
        View view = null;
        Object[] args = joinPoint.getArgs();
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof View) {
                    view = (View) arg;
                    break;
                }
            }
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put("$element_type", view != null ? view.getClass().getSimpleName() : elementType);
            Activity activity = view != null ? activityOf(view.getContext()) : null;
            if (activity != null) {
                properties.put("$screen_name", activity.getClass().getCanonicalName());
            }
        } catch (JSONException ignored) {
        }
        api.track("$AppClick", properties);
    }

    /** Records an $AppViewScreen for the target of the join point, if view-screen auto-track is on. */
    static void trackViewScreen(JoinPoint joinPoint) {
        SensorsDataAPI api = SensorsDataAPI.sharedInstance();
        if (api == null || joinPoint == null || joinPoint.getTarget() == null
                || api.isAutoTrackEventTypeIgnored(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN)) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put("$screen_name", joinPoint.getTarget().getClass().getCanonicalName());
        } catch (JSONException ignored) {
        }
        api.track("$AppViewScreen", properties);
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
