package cn.fenvonix.sdk.analytics;

import cn.fenvonix.sdk.analytics.event.Event;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.analytics.AnalyticsFacade;

/**
 * Reports an event with the application as context; see AnalyticsFacade.
 */
public class THAnalytics {

    public static void track(Event event) {
        AnalyticsFacade.track(WestoreApplication.getWestoreApplication(), event);
    }
}
