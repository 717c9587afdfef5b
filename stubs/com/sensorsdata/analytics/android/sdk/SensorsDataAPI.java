// Stand-in for the Sensors Analytics SDK entry point (com.sensorsdata.analytics.android.sdk.SensorsDataAPI).
// It records every event and user call in memory and sends nothing anywhere.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SensorsDataAPI {

    public enum DebugMode { DEBUG_OFF, DEBUG_ONLY, DEBUG_AND_TRACK }

    public enum AutoTrackEventType { APP_START, APP_END, APP_CLICK, APP_VIEW_SCREEN }

    /** One recorded track call: the event name and its properties merged with the super properties. */
    public static class TrackedEvent {
        public final String event;
        public final JSONObject properties;

        TrackedEvent(String event, JSONObject properties) {
            this.event = event;
            this.properties = properties;
        }
    }

    private static SensorsDataAPI sInstance;

    private String serverUrl;
    private DebugMode debugMode = DebugMode.DEBUG_OFF;
    private String distinctId;
    private String loginId;
    private final JSONObject superProperties = new JSONObject();
    private final List<AutoTrackEventType> autoTrackTypes = new ArrayList<AutoTrackEventType>();
    private final List<TrackedEvent> events = Collections.synchronizedList(new ArrayList<TrackedEvent>());

    SensorsDataAPI() {
    }

    public static synchronized SensorsDataAPI sharedInstance(Context context, String serverUrl,
            String configureUrl, DebugMode debugMode) {
        SensorsDataAPI api = sharedInstance(context);
        api.serverUrl = serverUrl;
        api.debugMode = debugMode;
        return api;
    }

    public static synchronized SensorsDataAPI sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SensorsDataAPI();
        }
        return sInstance;
    }

    /** The instance made so far, or null before any sharedInstance call (used by the runtime aspects). */
    public static synchronized SensorsDataAPI sharedInstance() {
        return sInstance;
    }

    public void identify(String distinctId) {
        this.distinctId = distinctId;
    }

    public void login(String loginId) {
        this.loginId = loginId;
    }

    public void logout() {
        this.loginId = null;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getDistinctId() {
        return loginId != null ? loginId : distinctId;
    }

    public void trackInstallation(String eventName, JSONObject properties) {
        track(eventName, properties);
    }

    public void enableAutoTrack(List<AutoTrackEventType> eventTypeList) {
        synchronized (autoTrackTypes) {
            autoTrackTypes.clear();
            if (eventTypeList != null) {
                autoTrackTypes.addAll(eventTypeList);
            }
        }
    }

    public boolean isAutoTrackEventTypeIgnored(AutoTrackEventType type) {
        synchronized (autoTrackTypes) {
            return !autoTrackTypes.contains(type);
        }
    }

    public void registerSuperProperties(JSONObject properties) {
        if (properties == null) {
            return;
        }
        synchronized (superProperties) {
            for (Iterator<String> it = properties.keys(); it.hasNext(); ) {
                String key = it.next();
                try {
                    superProperties.put(key, properties.opt(key));
                } catch (JSONException ignored) {
                }
            }
        }
    }

    public void unregisterSuperProperty(String superPropertyName) {
        synchronized (superProperties) {
            superProperties.remove(superPropertyName);
        }
    }

    public void track(String eventName, JSONObject properties) {
        JSONObject merged = new JSONObject();
        try {
            synchronized (superProperties) {
                for (Iterator<String> it = superProperties.keys(); it.hasNext(); ) {
                    String key = it.next();
                    merged.put(key, superProperties.opt(key));
                }
            }
            if (properties != null) {
                for (Iterator<String> it = properties.keys(); it.hasNext(); ) {
                    String key = it.next();
                    merged.put(key, properties.opt(key));
                }
            }
        } catch (JSONException ignored) {
        }
        events.add(new TrackedEvent(eventName, merged));
    }

    /** What has been tracked so far (nothing of it leaves the device). */
    public List<TrackedEvent> getTrackedEvents() {
        synchronized (events) {
            return new ArrayList<TrackedEvent>(events);
        }
    }
}
