package cn.fenvonix.westore.ui.base;

import java.util.Random;

/**
 * Trace numbers tie the analytics events of one flow (for example one payment) together.
 */
public class TraceUtils {
    private static final Random RANDOM = new Random();

    private TraceUtils() {
    }

    /**
     * A new trace number: the current time in milliseconds followed by four random digits, so two
     * numbers made in the same millisecond still differ.
     */
    public static String getTraceNumber() {
        return System.currentTimeMillis() + String.format("%04d", RANDOM.nextInt(10000));
    }
}
