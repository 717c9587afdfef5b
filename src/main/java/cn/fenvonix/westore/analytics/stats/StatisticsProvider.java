package cn.fenvonix.westore.analytics.stats;

import cn.fenvonix.westore.analytics.DefaultAnalyticsFactory;

/**
 * The factory the application hands to {@link StatisticsAgent}: it builds the transport tracker
 * of {@link DefaultAnalyticsFactory}.
 */
public class StatisticsProvider extends DefaultAnalyticsFactory {
}
