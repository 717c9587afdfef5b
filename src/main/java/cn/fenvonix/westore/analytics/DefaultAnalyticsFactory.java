/*
 * Default factory: each createTracker call returns a new TransportAnalytics holding the given
 * Config.
 */
package cn.fenvonix.westore.analytics;

import cn.fenvonix.sdk.analytics.core.Config;

public class DefaultAnalyticsFactory extends AnalyticsFactory {
    @Override
    public Tracker createTracker(Config config) {
        return new TransportAnalytics(config);
    }
}
