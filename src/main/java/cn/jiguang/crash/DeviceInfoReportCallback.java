/*
 * Completion handler for a device-info upload started by DeviceInfoReporter.reportDeviceInfo. It
 * holds the exact map that was sent and a Context. On result code 0, it makes that map the
 * in-memory cache and writes it to SharedPreferences if it differs from the current cache. It then
 * stores the upload time and tells ReportScheduler that a report happened. Any other code leaves
 * all state untouched, so the next reportDeviceInfo call still sees a change and sends again.
 */
package cn.jiguang.crash;

import android.content.Context;

import cn.jiguang.cache.SharePrefs;
import cn.jiguang.cache2.ResultCallback;
import cn.jiguang.report.state.ReportScheduler;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.Map;

public final class DeviceInfoReportCallback
        implements ResultCallback
{
    /**
     * Preference key under which the wall-clock time of the last successful report is saved, in
     * milliseconds.
     */
    public static final String lastReportKey;
    /**
     * These are the values that were uploaded. On success they, not a fresh collection, become the
     * cache.
     */
    public final Map deviceInfo;
    public final Context context;

    // Decodes the obfuscated key string.
    static
    {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        if (length <= 1 || length > pos) {
            // Each character at position p is XORed with one of five keys chosen by p % 5. The
            // result is then interned into lastReportKey.
            while (length > pos) {
                int keyIndex = pos;
                char[] buffer = chars;
                while (true) {
                    char ch = buffer[pos];
                    int key;
                    switch (keyIndex % 5) {
                        case 0:
                            key = 96;
                            break;
                        case 1:
                            key = 85;
                            break;
                        case 2:
                            key = 67;
                            break;
                        case 3:
                            key = 28;
                            break;
                        default:
                            key = 4;
                            break;
                    }
                    buffer[pos] = (char) (key ^ ch);
                    pos = keyIndex + 1;
                    if (length != 0) {
                        break;
                    }
                    buffer = chars;
                    keyIndex = pos;
                    pos = length;
                }
            }
        }
        lastReportKey = new String(chars).intern();
    }

    public DeviceInfoReportCallback(Map deviceInfo, Context context)
    {
        // The InstantFixClassMap lookup result is not used here, so both fields are always
        // assigned by this body.
        InstantFixClassMap.get(766, 5275);
        this.deviceInfo = deviceInfo;
        this.context = context;
    }

    @Override
    public final void onReportResult(int code)
    {
        IncrementalChange change = InstantFixClassMap.get(766, 5276);
        if (change != null)
        {
            change._access$dispatch(5276, new Object[] { this, new Integer(code)});
            return;
        }

        // Only code 0 counts as success.
        if (code == 0)
        {
	        // isChanged is also true when the cache is null or empty, so the first successful
	        // report always writes the cache and prefs.
	        if (DeviceInfoReporter.isChanged(this.deviceInfo, DeviceInfoReporter.getCachedDeviceInfo()))
            {
              DeviceInfoReporter.setCachedDeviceInfo(this.deviceInfo);
              // Persisting the same nine keys lets a later process reload them in reportDeviceInfo
              // and compare new values against this upload.
              DeviceInfoReporter.saveAllToPrefs(this.context, this.deviceInfo);
            }

            // This uses milliseconds, while the report body carries PrefsStore.currentTimeSeconds
            // in seconds.
            SharePrefs.saveObject(lastReportKey, Long.valueOf(System.currentTimeMillis()));

            ReportScheduler.markReported();
        }
    }
}
