/*
 * Collects per-request timing statistics in a local event database and turns them into a JSON
 * report. saveRecord() keys each row by device id, request id, app key and local IP, and either
 * inserts a new row or adds to the counters of an existing one. reportAll() first builds a report
 * from the queryAll() rows and the queryPending() rows and hands it to ReportCache. It then runs
 * one fixed SQL statement on the writable database. The three database methods are static
 * synchronized, so a save cannot interleave with an upload or cleanup in the same process.
 */
package cn.jiguang.report;

import android.content.Context;
import android.database.Cursor;

import cn.jiguang.cache.AppInfo;
import cn.jiguang.cache.EventDbHelper;
import cn.jiguang.cache.PrefsStore;
import cn.jiguang.cache.SharePrefs;
import cn.jiguang.cache2.ReportCache;
import cn.jiguang.device.DeviceUtils;
import cn.jiguang.device.DeviceIdentity;
import cn.jiguang.device.StringUtils2;
import cn.jiguang.log.LogHelper;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatsReporter {
    /**
     * Read by position: slot 16 is the log tag for save and upload, slot 0 is the tag for cleanup,
     * and slots 4–8 and 30–33 are JSON keys.
     */
    public static final String[] strings;

    // String table, each entry decoded with a rotating XOR key
    static {
        String[] decoded = new String[34];
        for (int index = 0; index < decoded.length; index++) {
            char[] chars = "".toCharArray();
            int length = chars.length;
            int pos = 0;
            while (pos < length) {
                int key;
                // Same position-based key rotation as the other tables: the key is chosen by pos %
                // 5.
                switch (pos % 5) {
                    case 0:
                        key = 99;
                        break;
                    case 1:
                        key = 69;
                        break;
                    case 2:
                        key = 48;
                        break;
                    case 3:
                        key = 44;
                        break;
                    default:
                        key = 75;
                        break;
                }
                chars[pos] = (char) (key ^ chars[pos]);
                pos++;
            }
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }

    /**
     * Writes only five fields: device id, app key, IP, request id and total count. JSONObject.put
     * drops the key when a getter returns null. On a JSONException the trace is printed and the
     * partly filled object is still returned.
     */
    private static JSONObject toJsonBrief(AppInfo info) {
        IncrementalChange change = InstantFixClassMap.get(879, 6327);
        JSONObject json = null;
        if (change != null) {
            json = (org.json.JSONObject) change._access$dispatch(6327, new Object[]{info});
        } else {
            json = new JSONObject();
            try {
                json.put(strings[4], info.getDeviceId());
                json.put(strings[7], info.getAppKey());
                json.put(strings[8], info.getIpAddress());
                json.put(strings[5], info.getRequestId());
                json.put(strings[6], info.getTotalCount());
            } catch (JSONException je) {
                je.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Writes the same five fields as toJsonBrief, plus a nested object under slot 31 with the
     * fast, medium and slow bucket counts keyed by slots 33, 30 and 32. The HTTPS and reserved
     * counts are not included.
     */
    private static JSONObject toJsonFull(AppInfo record) {
        IncrementalChange change = InstantFixClassMap.get(879, 6326);
        JSONObject json = null;
        if (change != null) {
            json = (org.json.JSONObject) change._access$dispatch(6326, new Object[]{record});
        } else {
            json = new JSONObject();
            try {
                json.put(strings[4], record.getDeviceId());
                json.put(strings[7], record.getAppKey());
                json.put(strings[8], record.getIpAddress());
                json.put(strings[5], record.getRequestId());
                json.put(strings[6], record.getTotalCount());
                JSONObject countObj = new JSONObject();
                countObj.put(strings[33], record.getFastCount());
                countObj.put(strings[30], record.getMediumCount());
                countObj.put(strings[32], record.getSlowCount());
                json.put(strings[31], countObj);
            } catch (JSONException je) {
                je.printStackTrace();
            }
        }
        return json;
    }


    /**
     * 触发上报流程
     */
    public static void reportAll(Context context) {
        IncrementalChange change = InstantFixClassMap.get(879, 6325);
        if (change != null) {
            change._access$dispatch(6325, new Object[]{context});
        } else if (context != null) {
            uploadRecords(context);
            cleanupDatabase(context);
        }
    }

    /**
     * Adds one sample for a request. startTimeMs is compared as a duration in milliseconds, and
     * isHttps is added directly to the stored HTTPS counter.
     */
    public static synchronized void saveRecord(Context context, int requestId, long startTimeMs, int isHttps) {
        IncrementalChange $ic = InstantFixClassMap.get(879, 6328);
        if ($ic != null) {
            $ic._access$dispatch(6328, new Object[]{context, new Integer(requestId), new Long(startTimeMs), new Integer(isHttps)});
        } else {
            LogHelper.error(strings[16], strings[25]);

            String deviceId = DeviceIdentity.getDeviceId(context);

            String appkey = PrefsStore.getAppKey();
            if (appkey == null) {
                appkey = "";
            }

            // Concatenating with "" builds a plain string key. A null device id or IP appears as
            // the text "null", while a null appkey was already turned into an empty string. For
            // example, "d1", 7, "k" and "ip" give "d17kip".
            String id = deviceId + "" + requestId + "" + appkey + "" + DeviceUtils.getLocalIpAddress();
            LogHelper.info(strings[16], new StringBuilder(strings[28]).append(
                    id).append(strings[27]).append(startTimeMs)
                    .toString());

            int newStr = 0;
            int newMid = 0;
            int newLng = 0;
            // Buckets are filled only when isHttps is 0: up to 1000 ms counts as fast, 1001–3000
            // as medium, and above 3000 as slow. For example, 2500 ms adds one to medium. With a
            // non-zero isHttps, all three stay 0 and only the total and HTTPS counts grow.
            if (isHttps == 0) {
                if (startTimeMs <= 1000) {
                    // 急速请求
                    newStr = (newStr+1);
                }
                if (startTimeMs > 1000 && startTimeMs <= 3000) {
                    // 较快请求
                    newMid = (newMid+1);
                }
                if (startTimeMs > 3000) {
                    // 较慢请求
                    newLng = (newLng+1);
                }
            }

            try {
                EventDbHelper eventDao = EventDbHelper.getInstance(context);
                // Looking up the composite key decides between update and insert; each bucket
                // counter rises by at most one per call.
                AppInfo dbRecord = eventDao.findRecord(id);
                if (dbRecord != null) {
                    // 重复项，只增加次数
                    LogHelper.error(strings[16], new StringBuilder(strings[26]).append(
                            id).append(strings[24]).toString());
                    // Existing counters are read, incremented in memory and written back in full.
                    // The class-level lock keeps two saves in this process from losing an
                    // increment. The reserved count is written back unchanged.
                    eventDao.updateRecord(id, deviceId, appkey, DeviceUtils.getLocalIpAddress(), String.valueOf(requestId),
                            (dbRecord.getHttpsCount() + isHttps),
                            (dbRecord.getTotalCount() + 1),
                            (newStr + dbRecord.getFastCount()),
                            (newMid + dbRecord.getMediumCount()),
                            (newLng + dbRecord.getSlowCount()),
                            (dbRecord.getReservedCount() + 0)
                    );
                } else {
                    // 非重复项，插入记录
                    LogHelper.error(strings[16], new StringBuilder(strings[26]).append(
                            id).append(strings[29]).toString());
                    // A new row starts with a total of 1, isHttps as its HTTPS count, the three
                    // bucket flags, and a reserved count of 0.
                    eventDao.insertRecord(id, deviceId, appkey, DeviceUtils.getLocalIpAddress(), String.valueOf(requestId), isHttps, 1, newStr , newMid ,newLng , 0);
                }
            } catch (Exception ex) {
                // Any database failure is logged and swallowed, so the sample is dropped instead
                // of being reported to the caller.
                LogHelper.warnSafe(strings[16], new StringBuilder(strings[23]).append(ex.getMessage())
                        .toString());
            }

        }
    }

    private static synchronized void uploadRecords(Context context) {
        IncrementalChange change = InstantFixClassMap.get(879, 6323);
        if (change != null) {
            change._access$dispatch(6323, new Object[]{context});
            return;
        }
        // Nothing is built unless SharePrefs reports a logged-in state; otherwise the method
        // returns without touching the database.
        if (SharePrefs.isLoggedIn()){
        EventDbHelper eventDbHelper = EventDbHelper.getInstance(context);
        // acquireDatabase(false) must succeed before any query. After it succeeds, every path
        // reaches releaseDatabase(false) in the finally block. A failed acquire returns without a
        // release.
        if (!eventDbHelper.acquireDatabase(false)) {
            LogHelper.errorSafe(strings[16], strings[13]);
            return;
        }
        Cursor cursor = null;
        Cursor briefCursor = null;
        try {
            // 获取报文格式
            JSONObject jsonObject = new JSONObject();
            // The header holds the current time in seconds, a constant value, the last refresh
            // time formatted with the pattern in slot 21, and two counts from countRecords(true)
            // and countRecords(false).
            jsonObject.put(strings[12], PrefsStore.currentTimeSeconds());
            jsonObject.put(strings[14], strings[18]);
            jsonObject.put(strings[22], new SimpleDateFormat(strings[21])
                    .format(new Date(PrefsStore.getLastRefreshTime())));
            jsonObject.put(strings[20], eventDbHelper.countRecords(true));
            jsonObject.put(strings[17], eventDbHelper.countRecords(false));
            JSONArray statArray = new JSONArray();
            briefCursor = eventDbHelper.queryAll();
            if (briefCursor != null) {
                // The do-while reads the current row before advancing. Rows that parse to null or
                // have an empty key are logged and skipped instead of aborting the report.
                do {
                    AppInfo record = EventDbHelper.parseRecord(briefCursor);
                    if (record == null || StringUtils2.isEmpty(record.getKey())) {
                        LogHelper.info(strings[16], strings[9]);
                    } else {
                        statArray.put(toJsonBrief(record));
                    }
                } while (briefCursor.moveToNext());
                briefCursor.close();
            }
            jsonObject.put(strings[15], statArray);
            JSONArray fullArray = new JSONArray();
            // This second pass takes the queryPending() rows in the full format with bucket
            // counts; the first pass wrote the queryAll() rows in brief form.
            cursor = eventDbHelper.queryPending();
            if (cursor != null) {
                do {
                    AppInfo record = EventDbHelper.parseRecord(cursor);
                    if (record == null || StringUtils2.isEmpty(record.getKey())) {
                        LogHelper.info(strings[16], strings[11]);
                    } else {
                        fullArray.put(toJsonFull(record));
                    }
                } while (cursor.moveToNext());
                cursor.close();
            }
            jsonObject.put(strings[19], fullArray);
            // The finished report is only handed to ReportCache here; nothing in this method sends
            // it anywhere.
            ReportCache.saveObject(context, jsonObject);
        } catch (JSONException jsonException) {
            // Both catch blocks log the same way; the JSONException branch differs only in the
            // type it matches.
            LogHelper.errorSafe(strings[16],
                    new StringBuilder(strings[10]).append(jsonException.getMessage()).toString());
        } catch (Exception exception) {
            LogHelper.errorSafe(strings[16],
                    new StringBuilder(strings[10]).append(exception.getMessage()).toString());
        } finally {
            if (briefCursor != null) {
                briefCursor.close();
            }
            if (cursor != null) {
                cursor.close();
            }

            // The release uses the same flag as the acquire above.
            eventDbHelper.releaseDatabase(false);
        }
    }
    }

    private static synchronized void cleanupDatabase(Context context) {
        IncrementalChange change = InstantFixClassMap.get(879, 6324);
        if (change != null) {
            change._access$dispatch(6324, new Object[]{context});
        } else {
            EventDbHelper eventDbHelper = EventDbHelper.getInstance(context);
            // Unlike the upload, cleanup does not check the login state and acquires with true; if
            // the acquire fails it only logs.
            if ( eventDbHelper.acquireDatabase(true)) {
                String sql = strings[2];
                try {
                    // The statement text comes from slot 2 and runs as is, with no arguments.
                    // Errors are logged, and the database is still released in the finally block.
                    eventDbHelper.getWritableDatabase().execSQL(sql);
                } catch (Exception ex) {
                    LogHelper.errorSafe(strings[0],
                            new StringBuilder(strings[3]).append(ex.getMessage()).toString());
                } finally {
                    eventDbHelper.releaseDatabase(true);
                }
            } else {
                LogHelper.errorSafe(strings[0], strings[1]);
            }
        }
    }
}
