package cn.jiguang.task;

import android.content.Context;

import cn.jiguang.api.BaseStore;
import cn.jiguang.core.RuntimeConfig;
import cn.jiguang.crash.DeviceInfoReporter;
import cn.jiguang.log.LogHelper;
import cn.jiguang.report.StatsReporter;

/** Sends the core's reports: device info and connection statistics, when reporting is on. */
public class DataReporter {
    private static final String KEY_ENABLED = "data_report_enabled";

    public static void setEnabled(Context context, boolean enabled) {
        BaseStore.init(context);
        BaseStore.putInt(KEY_ENABLED, enabled ? 1 : 0);
    }

    public static boolean isEnabled() {
        return BaseStore.getInt(KEY_ENABLED, 1) == 1;
    }

    /** force sends even when reporting is turned off. */
    public static void report(Context context, boolean force) {
        if (context == null || (!force && !isEnabled())) {
            return;
        }
        try {
            DeviceInfoReporter.reportDeviceInfo(context);
            StatsReporter.reportAll(context);
        } catch (Throwable t) {
            LogHelper.warn("DataReporter", "report failed", t);
        }
    }

    /** Reports after an event of the core (e.g. Config.initAction). */
    public static void report(String action) {
        LogHelper.debug("DataReporter", "report on " + action);
        report(RuntimeConfig.appContext, false);
    }
}
