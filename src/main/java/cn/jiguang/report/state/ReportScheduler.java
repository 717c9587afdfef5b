package cn.jiguang.report.state;

import cn.jiguang.api.BaseStore;

/** Device info is reported at most once a day; getTimeMillis is when it last was. */
public class ReportScheduler {
    private static final String KEY_LAST = "device_report_time";
    private static final long INTERVAL = 24L * 3600L * 1000L;

    public static long getTimeMillis() {
        return BaseStore.getLong(KEY_LAST, 0L);
    }

    public static boolean shouldReport() {
        return System.currentTimeMillis() - getTimeMillis() > INTERVAL;
    }

    public static void markReported() {
        BaseStore.putLong(KEY_LAST, System.currentTimeMillis());
    }
}
