/*
 * Puts four platform fields into a report through one shared instance: a fixed platform code, the
 * Android release, the device model and the core's version; keys already present with these names
 * are replaced.
 */
package cn.jiguang.cache2;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/** Adds the fields every report carries about the platform. */
public class ReportHeaderBuilder {
    private static final ReportHeaderBuilder instance = new ReportHeaderBuilder();

    public static ReportHeaderBuilder getInstance() {
        return instance;
    }

    public void appendTo(JSONObject report) throws JSONException {
        report.put("platform", "a");
        report.put("os_version", Build.VERSION.RELEASE);
        report.put("model", Build.MODEL);
        report.put("sdk_ver", DefaultAction.SDK_VERSION);
    }
}
