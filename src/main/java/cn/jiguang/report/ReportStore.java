package cn.jiguang.report;

import android.content.Context;

import cn.jiguang.cache2.ReportCache;

/** The stored reports; clear drops them (the device id changed, so they no longer belong to it). */
public class ReportStore {
    private static final ReportStore instance = new ReportStore();

    public static ReportStore getInstance() {
        return instance;
    }

    public void clear(Context context) {
        ReportCache.resetCache(context);
    }
}
