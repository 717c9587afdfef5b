/*
 * Builds an identity string for the device and reads the app's version name. At class load a
 * static block fills strings by XOR-ing each character of a fixed table with a key that repeats
 * every five positions. buildDeviceString joins the stored device id, the subscriber id (read only
 * with permission), the package name and the address from SharePrefs, using strings[4] as the
 * separator. getAppVersion caps the version name at 30 characters and returns strings[0] on any
 * failure.
 */
package cn.jiguang.cache2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jiguang.cache.SharePrefs;
import cn.jiguang.device.DeviceUtils;
import cn.jiguang.log.LogHelper;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public final class DeviceInfo {
  public static final String[] strings;

  static {
    // Decodes the obfuscated string table
    String[] encoded = { "", "", "", "", "", "" };
    // Each entry is rebuilt character by character and interned, so later comparisons and lookups
    // share one instance per distinct text.
    String[] decoded = new String[encoded.length];
    for (int index = 0; index < encoded.length; index++) {
      char[] chars = encoded[index].toCharArray();
      int position = 0;
      while (position < chars.length) {
        int key;
        // The key depends only on the position modulo 5, so the same key cycle restarts at every
        // fifth character; for example position 7 gives 7 % 5 = 2 and uses key 51.
        switch (position % 5) {
          case 0:
            key = 57;
            break;
          case 1:
            key = 87;
            break;
          case 2:
            key = 51;
            break;
          case 3:
            key = 64;
            break;
          default:
            key = 46;
            break;
        }
        chars[position] = (char) (key ^ chars[position]);
        position++;
      }
      decoded[index] = new String(chars).intern();
    }
    strings = decoded;
  }

  /**
   * Produces four fields joined by three strings[4] separators, in the order device id, subscriber
   * id, package name, address.
   */
  public static String buildDeviceString(Context context) {
    IncrementalChange change = InstantFixClassMap.get(866, 6230);
    if (change != null) {
      return (String) change._access$dispatch(6230, context);
    }

    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(TelephonyManager.class);
    String deviceId = DeviceUtils.getOrCreateDeviceId(context);
    String imsi = null;
    // The subscriber id is read only when the permission named by strings[3] is granted; any
    // exception is printed and imsi stays null.
    if (DeviceUtils.hasPermission(context, strings[3]))
    {
      try
      {
        imsi = telephonyManager.getSubscriberId();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }

    // Empty or null fields become a single space, so the result always keeps all four fields and
    // three separators.
    if (TextUtils.isEmpty(deviceId)) {
      deviceId = " ";
    }
    if (TextUtils.isEmpty(imsi)) {
      imsi = " ";
    }

    return deviceId + strings[4] + imsi + strings[4] + context.getPackageName() + strings[4] + SharePrefs.getAddress();
  }

  /**
   * Returns the installed version name truncated to its first 30 characters, so a 35-character
   * name yields characters 0 to 29 plus an error log. Any exception, including a null versionName
   * failing at length(), falls through to strings[0].
   */
  public static String getAppVersion(Context context) {
    IncrementalChange change = InstantFixClassMap.get(866, 6231);
    if (change != null) {
      return (String) change._access$dispatch(6231, context);
    }

    String versionName = "";
    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      versionName = packageInfo.versionName;
      if (versionName.length() > 30) {
        LogHelper.errorAll(strings[1], strings[2]);

        versionName = versionName.substring(0, 30);
      }
      return versionName; } catch (Exception e) {
    }
    return strings[0];
  }
}
