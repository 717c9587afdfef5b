package cn.fenvonix.westore.common.stats.track;

import android.content.Context;
import cn.fenvonix.westore.common.analytics.order.OrderEventTracker;
import java.util.HashMap;
import java.util.Map;

/**
 * Payment analytics of the pay screen; the args carry mid, on, son, op and ou.
 */
public class TrackUtils {

    public static final String STATE_PAID = "paid";

    /**
     * Payment started (event 3006).
     */
    public static void trackPayEvent(Context context, Map<String, String> args, String traceNumber) {
        OrderEventTracker.trackPayment(context, args, traceNumber);
    }

    /**
     * The order was paid: an order state change (event 3004) to "paid".
     */
    public static void trackPaid(Context context, Map<String, String> args, String traceNumber) {
        if (args == null) {
            return;
        }
        Map<String, String> state = new HashMap<>(args);
        state.put("os", STATE_PAID);
        OrderEventTracker.trackOrderState(context, state);
    }
}
