/*
 * Passes a created order's request args, goods list and trace number unchanged to
 * OrderEventTracker.trackOrderCreated, adding no logic of its own.
 */
package cn.fenvonix.westore.common.analytics.report;

import android.content.Context;
import cn.fenvonix.sdk.analytics.event.OrderEvent;
import cn.fenvonix.westore.common.analytics.order.OrderEventTracker;
import java.util.List;
import java.util.Map;

/**
 * Reports a created order; see {@link OrderEventTracker#trackOrderCreated}.
 */
public class OrderEventReporter {

    public static void report(Context context, Map<String, String> args, List<OrderEvent.Goods> goodsList, String traceNumber) {
        OrderEventTracker.trackOrderCreated(context, args, goodsList, traceNumber);
    }
}
