package cn.jiguang.report.manager;

import android.content.Context;

import cn.jiguang.task.DataReporter;

/** Starts sending the stored reports once a session is up. */
public class ReportManager {
    public static void startReport(Context context) {
        DataReporter.report(context, false);
    }
}
