/*
 * Abstract factory that init uses to build the Tracker from a Config.
 */
package cn.fenvonix.westore.analytics;

import cn.fenvonix.sdk.analytics.core.Config;

public abstract class AnalyticsFactory {
    public abstract Tracker createTracker(Config config);
}
