package cn.fenvonix.westore.analytics.stats;

import android.content.Context;

import cn.fenvonix.sdk.analytics.core.Config;
import cn.fenvonix.westore.analytics.AnalyticsFacade;
import cn.fenvonix.westore.analytics.AnalyticsFactory;

/**
 * Start-up entry of the statistics: init installs the tracker through {@link AnalyticsFacade},
 * report sends what has been stored so far.
 */
public class StatisticsAgent {

    private StatisticsAgent() {
    }

    public static void init(AnalyticsFactory provider, Config config) {
        AnalyticsFacade.init(provider, config);
    }

    public static void report(Context context) {
        AnalyticsFacade.flush(context);
    }
}
