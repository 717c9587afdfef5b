// Stand-in for the Sensors Analytics SDK entry point (com.sensorsdata.analytics.android.sdk.SensorsDataAPI).
// It keeps nothing and sends nothing anywhere.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;

public class SensorsDataAPI {

    public enum DebugMode { DEBUG_OFF, DEBUG_ONLY, DEBUG_AND_TRACK }

    public enum AutoTrackEventType { APP_START, APP_END, APP_CLICK, APP_VIEW_SCREEN }

    private static SensorsDataAPI sInstance;

    SensorsDataAPI() {
    }

    /**
     * serverUrl, configureUrl and debugMode are ignored here, while the library uses them to set
     * up where and how events are sent.
     */
    public static synchronized SensorsDataAPI sharedInstance(Context context, String serverUrl,
            String configureUrl, DebugMode debugMode) {
        return sharedInstance(context);
    }

    public static synchronized SensorsDataAPI sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SensorsDataAPI();
        }
        return sInstance;
    }

    public void identify(String distinctId) {
    }

    public void login(String loginId) {
    }

    public void logout() {
    }

    public void trackInstallation(String eventName, JSONObject properties) {
    }

    public void enableAutoTrack(List<AutoTrackEventType> eventTypeList) {
    }

    public void registerSuperProperties(JSONObject properties) {
    }

    public void unregisterSuperProperty(String superPropertyName) {
    }

    public void track(String eventName, JSONObject properties) {
    }
}
