// Stand-in for the Umeng analytics agent (com.umeng.analytics.MobclickAgent).
// It records the calls in memory (events, page resume/pause) and sends nothing anywhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {

    private static final List<String> sEvents = Collections.synchronizedList(new ArrayList<String>());
    private static volatile boolean sEncrypt;
    private static volatile Context sResumed;

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        sEvents.add(eventId);
    }

    public static void onResume(Context context) {
        sResumed = context;
    }

    public static void onPause(Context context) {
        if (sResumed == context) {
            sResumed = null;
        }
    }

    public static void enableEncrypt(boolean enable) {
        sEncrypt = enable;
    }

    /** Event ids recorded so far, oldest first. */
    public static List<String> getRecordedEvents() {
        synchronized (sEvents) {
            return new ArrayList<String>(sEvents);
        }
    }
}
