/*
 * Builds a nine-field description of the device as a string map: system info, device detail, OS
 * release, locale, whole-hour time zone, model, formatted metric, device id and hardware id.
 * reportDeviceInfo uploads it when it differs from the last successfully reported copy, or when
 * ReportScheduler says a report is due even though nothing changed. cachedDeviceInfo holds that
 * last copy. It is loaded lazily from the SharedPreferences file strings[0] on the first report.
 * After a successful upload, DeviceInfoReportCallback replaces it and rewrites the prefs through
 * setCachedDeviceInfo and saveAllToPrefs. The nine keys used in collection, in the prefs reload
 * and in saveAllToPrefs must stay the same. loadFromPrefs and saveToPrefs handle a separate single
 * value under strings[1] in the same file.
 */
package cn.jiguang.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import cn.jiguang.core.RuntimeConfig;
import cn.jiguang.cache.PrefsStore;
import cn.jiguang.cache.SharePrefs;
import cn.jiguang.cache2.ReportCache;
import cn.jiguang.device.DeviceUtils;
import cn.jiguang.device.StringUtils2;
import cn.jiguang.log.LogHelper;
import cn.jiguang.report.state.ReportScheduler;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoReporter {
  /**
   * Set to the class's simple name at the end of the static initializer.
   */
  public static final String tag;
  /**
   * Shared static state. It is null until the first reportDeviceInfo call or setCachedDeviceInfo.
   * It is read through hasChanged and replaced by the callback after a successful upload.
   */
  public static Map<String, String> cachedDeviceInfo;
  /**
   * Sixteen entries. 0 is the prefs file name and 1 the single-value key. 2, 3 and 5 to 11 are the
   * nine device keys, and 4 is the DecimalFormat pattern. 12 and 13 are report field keys, 14 is a
   * log text, and 15 is the value stored under 12.
   */
  public static final String[] strings;

  public DeviceInfoReporter() {
    InstantFixClassMap.get(765, 5264);
  }

  // True unless the second map is non-empty and equal to the first.
  private static boolean hasChanged(
          Map<String, String> current, Map<String, String> cached)
  {
    IncrementalChange change = InstantFixClassMap.get(765, 5268);
    if (change != null)
      return ((Boolean)change._access$dispatch(5268, new Object[] { current, cached })).booleanValue();
    // When the cache is non-empty, current must not be null, because equals is called on it. Map
    // equality compares every key and value, so one differing value makes the result true, for
    // example a time zone of "8" against "9".
    if ((cached != null) && (!cached.isEmpty()))
    {
      return !current.equals(cached);
    }
    return true;
  }

  public static Map<String, String> collectDeviceInfo(Context context) {
    IncrementalChange change = InstantFixClassMap.get(765, 5265);
    if (change != null)
      return (Map)change._access$dispatch(5265, new Object[] { context });
    HashMap info = new HashMap();

    // Each field starts as null, so a step not reached before an exception ends up as "".
    Object systemInfo = null;
    Object deviceDetail = null;
    Object osVersion = null;
    Object model = null;
    Object locale = null;
    Object timeZone = null;
    Object deviceId = null;
    Object hardwareId = null;
    Object deviceMetric = null;
    // A single try covers all the steps in order. If a step throws, for example getDeviceDetail,
    // that field and every later one stay null, while earlier ones are kept.
    try {
      systemInfo = DeviceUtils.getSystemInfo();
      deviceDetail = DeviceUtils.getDeviceDetail(context);
      DecimalFormat format = new DecimalFormat(strings[4]);
      deviceMetric = format.format(DeviceUtils.getDeviceMetric(context));
      osVersion = "" + Build.VERSION.RELEASE;
      model = Build.MODEL;
      locale = context.getResources().getConfiguration().locale.toString();
      deviceId = DeviceUtils.getDeviceId(RuntimeConfig.appContext, "");
      hardwareId = DeviceUtils.getHardwareId(RuntimeConfig.appContext, "");
      // The raw offset excludes daylight saving time. Long division truncates toward zero: UTC+8
      // gives 28800000 / 3600000 = 8, so "8". UTC+5:30 gives 5, and UTC-3:30 gives -12600000 /
      // 3600000 = -3, so "-3".
      long l = TimeZone.getDefault().getRawOffset() / 3600000L;
      if (l > 0L)
        timeZone = "" + l;
      else if (l < 0L)
        timeZone = "" + l;
      else
        timeZone = "" + l;
    }
    catch (Exception e) {
      LogHelper.errorSafe(tag, e.getMessage());
    }

      // All nine keys are always put, with "" wherever StringUtils2.isEmpty reports the value
      // empty. The map therefore has the same key set on every call.
      info.put(strings[10], StringUtils2.isEmpty((String)systemInfo) ? "" : systemInfo);
      info.put(strings[7], StringUtils2.isEmpty((String)deviceDetail) ? "" : deviceDetail);
      info.put(strings[11], StringUtils2.isEmpty((String)osVersion) ? "" : osVersion);
      info.put(strings[8], StringUtils2.isEmpty((String)locale) ? "" : locale);
      info.put(strings[2], StringUtils2.isEmpty((String)timeZone) ? "" : timeZone);
      info.put(strings[6], StringUtils2.isEmpty((String)model) ? "" : model);
      info.put(strings[5], StringUtils2.isEmpty((String)deviceMetric) ? "" : deviceMetric);
      info.put(strings[3], StringUtils2.isEmpty((String)deviceId) ? "" : deviceId);
      info.put(strings[9], StringUtils2.isEmpty((String)hardwareId) ? "" : hardwareId);

    return info;
  }

  public static Map getCachedDeviceInfo()
  {
    IncrementalChange change = InstantFixClassMap.get(765, 5270);
    if (change != null)
      return (Map)change._access$dispatch(5270, new Object[0]);
    // Returns the shared map itself, so changes made by a caller affect the cache.
    return cachedDeviceInfo;
  }

  public static String loadFromPrefs(Context context)
  {
    IncrementalChange change = InstantFixClassMap.get(765, 5266);
    if (change != null)
      return (String)change._access$dispatch(5266, new Object[] { context });
    SharedPreferences prefs = context.getSharedPreferences(strings[0], Context.MODE_PRIVATE);
    // Returns null when nothing has been saved under strings[1].
    return prefs.getString(strings[1], null);
  }

  public static void reportDeviceInfo(Context context)
  {
    IncrementalChange change = InstantFixClassMap.get(765, 5269);
    if (change != null)
    {
      change._access$dispatch(5269, new Object[] { context });
      return;
    }
    LogHelper.info(tag, strings[14]);
    // When not logged in, nothing is collected, compared or sent.
    if (!SharePrefs.isLoggedIn())
      return;
    Map deviceInfo = collectDeviceInfo(context);
    if ((deviceInfo == null) || (deviceInfo.isEmpty()))
      return;

    Map<String, String> map = null;

      // Load the last reported values from preferences on first use.
      if (cachedDeviceInfo == null)
      {
        // Missing prefs values become "", so the reloaded map always has all nine keys and is
        // non-empty. On a fresh install, the comparison reports a change unless every collected
        // value is also empty.
        map = new HashMap<String, String>();
        SharedPreferences prefs = context.getSharedPreferences(strings[0], Context.MODE_PRIVATE);
        String systemInfo = prefs.getString(strings[10], null);
        String deviceDetail = prefs.getString(strings[7], null);
        String locale = prefs.getString(strings[8], null);
        String osVersion = prefs.getString(strings[11], null);
        String timeZone = prefs.getString(strings[2], null);
        String model = prefs.getString(strings[6], null);
        String deviceMetric = prefs.getString(strings[5], null);
        String deviceId = prefs.getString(strings[3], null);
        String hardwareId = prefs.getString(strings[9], null);
        map.put(strings[10], StringUtils2.isEmpty(systemInfo) ? "" : systemInfo);
        map.put(strings[7], StringUtils2.isEmpty(deviceDetail) ? "" : deviceDetail);
        map.put(strings[11], StringUtils2.isEmpty(osVersion) ? "" : osVersion);
        map.put(strings[8], StringUtils2.isEmpty(locale) ? "" : locale);
        map.put(strings[2], StringUtils2.isEmpty(timeZone) ? "" : timeZone);
        map.put(strings[6], StringUtils2.isEmpty(model) ? "" : model);
        map.put(strings[5], StringUtils2.isEmpty(deviceMetric) ? "" : deviceMetric);
        map.put(strings[3], StringUtils2.isEmpty(deviceId) ? "" : deviceId);
        map.put(strings[9], StringUtils2.isEmpty(hardwareId) ? "" : hardwareId);

        cachedDeviceInfo = map;
      }

    // When nothing has changed, a report is still sent if ReportScheduler says one is due.
    // Otherwise the method returns and nothing is uploaded.
    boolean bool = hasChanged(deviceInfo, cachedDeviceInfo);
    if (!bool)
    {
      bool = ReportScheduler.shouldReport();
      if (!bool)
        return;
    }

    try
    {
      // The report holds the nine collected fields, the current time in seconds under strings[13]
      // and the fixed value strings[15] under strings[12]. It is sent as a one-element array.
      JSONObject report = new JSONObject(deviceInfo);
      String key = strings[13];
      long l = PrefsStore.currentTimeSeconds();
      report.put(key, l);
      report.put(strings[12], strings[15]);
      JSONArray reports = new JSONArray();
      reports.put(report);
      // The callback gets the very map that was sent. No cache or prefs are changed here; that
      // happens only if the callback sees success.
      DeviceInfoReportCallback callback = new DeviceInfoReportCallback(deviceInfo, context);
      ReportCache.uploadNow(context, reports, callback);
    }
    catch (JSONException e)
    {
      // If building the JSON fails, the error is logged and nothing is sent. The cache stays as it
      // was.
      LogHelper.errorSafe(tag, e.getMessage());
    }
  }

  public static void saveAllToPrefs(Context context, Map info)
  {
    IncrementalChange change = InstantFixClassMap.get(765, 5273);
    if (change != null)
    {
      change._access$dispatch(5273, new Object[] { context, info });
      return;
    }
    // A null or empty map returns before the prefs file is opened.
    if (info == null)
      return;

    Set<String> keys = info.keySet();
    if ((keys == null) || (keys.size() <= 0))
      return;

    SharedPreferences prefs = context.getSharedPreferences(strings[0], Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    Iterator iterator = keys.iterator();
    while (iterator.hasNext())
    {
      String key = (String)iterator.next();
      Object value = info.get(key);
      // Every value must be a String, or the cast throws. The maps built by collectDeviceInfo
      // satisfy this.
      editor.putString(key, (String)value);
    }

    // commit writes synchronously on the calling thread. Its boolean result is not checked.
    editor.commit();
  }

  public static void saveToPrefs(Context context, String value)
  {
    IncrementalChange change = InstantFixClassMap.get(765, 5267);
    if (change != null)
    {
      change._access$dispatch(5267, new Object[] { context, value });
      return;
    }
    // Counterpart of loadFromPrefs. It writes the single value under strings[1] in the same file
    // as the device keys.
    SharedPreferences prefs = context.getSharedPreferences(strings[0], Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    String key = strings[1];
    editor.putString(key, value);
    editor.commit();
  }

  public static Map setCachedDeviceInfo(Map info)
  {
    IncrementalChange change = InstantFixClassMap.get(765, 5272);
    if (change != null)
      return (Map)change._access$dispatch(5272, new Object[] { info });

    // The reference is stored without copying, so later changes to the caller's map show up in the
    // cache.
    cachedDeviceInfo = info;
    return info;
  }

  public static boolean isChanged(Map current, Map cached)
  {
    IncrementalChange change = InstantFixClassMap.get(765, 5271);
    if (change != null)
      return ((Boolean)change._access$dispatch(5271, new Object[] { current, cached })).booleanValue();

    // Public entry to hasChanged, used by DeviceInfoReportCallback. It has its own
    // InstantFixClassMap dispatch.
    return hasChanged(current, cached);
  }

  // Decodes the obfuscated string table.
  static
  {
    // Sixteen slots are filled one per pass of the outer loop. Each character at position p is
    // XORed with one of five keys chosen by p % 5.
    String[] decoded = new String[16];
    int index = 0;
    String encoded = "";
    int state = -1;
    outer: while (true) {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int pos = 0;
      int skipDecode;
      if (length == 1) {
        skipDecode = 0;
      } else {
        skipDecode = 1;
      }
      while (true) {
        if (skipDecode == 0) {
          int keyIndex = pos;
          char[] buffer = chars;
          while (true) {
            char ch = buffer[pos];
            int key;
            switch (keyIndex % 5) {
              case 0:
                key = 92;
                break;
              case 1:
                key = 30;
                break;
              case 2:
                key = 54;
                break;
              case 3:
                key = 123;
                break;
              default:
                key = 29;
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
          skipDecode = 1;
          continue;
        }
        if (length <= pos) {
          String value = new String(chars).intern();
          // State starts at -1, so the default branch stores slot 0. States 0 to 13 then store
          // slots 1 to 14, and state 14 stores slot 15.
          switch (state) {
            case 0:
              decoded[index] = value;
              index = 2;
              encoded = "";
              state = 1;
              continue outer;
            case 1:
              decoded[index] = value;
              index = 3;
              encoded = "";
              state = 2;
              continue outer;
            case 2:
              decoded[index] = value;
              index = 4;
              encoded = "";
              state = 3;
              continue outer;
            case 3:
              decoded[index] = value;
              index = 5;
              encoded = "";
              state = 4;
              continue outer;
            case 4:
              decoded[index] = value;
              index = 6;
              encoded = "";
              state = 5;
              continue outer;
            case 5:
              decoded[index] = value;
              index = 7;
              encoded = "";
              state = 6;
              continue outer;
            case 6:
              decoded[index] = value;
              index = 8;
              encoded = "";
              state = 7;
              continue outer;
            case 7:
              decoded[index] = value;
              index = 9;
              encoded = "";
              state = 8;
              continue outer;
            case 8:
              decoded[index] = value;
              index = 10;
              encoded = "";
              state = 9;
              continue outer;
            case 9:
              decoded[index] = value;
              index = 11;
              encoded = "";
              state = 10;
              continue outer;
            case 10:
              decoded[index] = value;
              index = 12;
              encoded = "";
              state = 11;
              continue outer;
            case 11:
              decoded[index] = value;
              index = 13;
              encoded = "";
              state = 12;
              continue outer;
            case 12:
              decoded[index] = value;
              index = 14;
              encoded = "";
              state = 13;
              continue outer;
            case 13:
              decoded[index] = value;
              index = 15;
              encoded = "";
              state = 14;
              continue outer;
            case 14:
              decoded[index] = value;
              // strings, tag and the initially empty cache are set only after all sixteen slots
              // are stored.
              strings = decoded;
              tag = DeviceInfoReporter.class.getSimpleName();
              cachedDeviceInfo = null;
              break outer;
            default:
              decoded[index] = value;
              index = 1;
              encoded = "";
              state = 0;
              continue outer;
          }
        }
        skipDecode = 0;
      }
    }
  }
}
