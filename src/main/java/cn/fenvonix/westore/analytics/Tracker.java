package cn.fenvonix.westore.analytics;

import android.content.Context;

import cn.fenvonix.sdk.analytics.core.Config;
import cn.fenvonix.sdk.analytics.event.Event;

/**
 * Backend behind AnalyticsFacade: trackEvent forwards every event here, and flush sends stored data on
 * request.
 */
public interface Tracker {

    void track(Context context, Event event);

    void flush(Context context);

    Config getConfig();
}
