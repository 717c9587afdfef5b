/*
 * Carries a context, a JSON array and a report type, and when run passes them to
 * ReportCache.uploadBatches, so the upload happens on whatever thread or executor runs the task.
 */
package cn.jiguang.cache2;

import android.content.Context;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.json.JSONArray;

public final class JsonReportTask implements Runnable {
    public Context context;
    /**
     * Public and mutable; run reads these fields at execution time, not at construction.
     */
    public JSONArray jsonData;
    public String reportType;

    public JsonReportTask(Context context, JSONArray jsonData, String reportType) {
        InstantFixClassMap.get(865, 6228);
        this.context = context;
        this.jsonData = jsonData;
        this.reportType = reportType;
    }

    @Override
    public final void run() {
        IncrementalChange change = InstantFixClassMap.get(865, 6229);
        if (change != null) {
            change._access$dispatch(6229, this);
        } else {
            ReportCache.uploadBatches(this.context, this.jsonData, this.reportType);
        }
    }
}
