/*
 * Holds one Wi-Fi scan entry in final fields: BSSID, signal level and a formatted SSID, plus the
 * WifiHelper that owns it. An entry can be built from an Android ScanResult or from raw values,
 * and both routes pass the SSID through StringUtils2.formatSsid. Class initialization fills the
 * shared strings table through decodeStrings before any constructor runs. JSON conversion,
 * ordering, equality, hashing and the text form are native, so their rules are not visible here.
 */
package cn.jiguang.cell;

import a.does.not.Exists2;

import android.net.wifi.ScanResult;
import android.os.Build;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.json.JSONObject;

/**
 * WiFi 信号强度
 */
public final class WifiCell
  implements Comparable
{
  /**
   * Stays null until decodeStrings stores its last slot, so reading it before then gives null.
   */
  public static String[] strings = null;
  //信号强度
  public final int level;
  //Wifi 的 SSID
  public final String ssid;
  public final WifiHelper helper;
  //MAC 地址
  public final String bssid;
  static
  {
    fixHelper.fixfunc(new int[] { 783, 784, 785, 786, 787 });
    // Runs during class initialization, so the table is filled before any instance or native
    // method of this class is used.
    decodeStrings();
    if (Build.VERSION.SDK_INT <= 0) {
      Exists2.class.toString();
    }
  }
  
  /**
   * Wi-Fi 构造函数
   *
   * @param helper 所属的 WifiHelper
   * @param result 扫描结果
   */
  public WifiCell(WifiHelper helper, ScanResult result)
  {
    InstantFixClassMap.get(763, 5251);
    this.helper = helper;
    bssid = result.BSSID;
    level = result.level;
    // Only the formatted SSID is kept; the raw value from the scan is dropped.
    ssid = cn.jiguang.device.StringUtils2.formatSsid(result.SSID);
  }
  
  /**
   * Wi-Fi 构造函数
   *
   * @param helper 所属的 WifiHelper
   * @param bssid BSSID
   * @param level 信号强度
   * @param ssid SSID
   */
  public WifiCell(WifiHelper helper, String bssid, int level, String ssid)
  {
    InstantFixClassMap.get(763, 5252);
    this.helper = helper;
    this.bssid = bssid;
    this.level = level;
    this.ssid = cn.jiguang.device.StringUtils2.formatSsid(ssid);
  }
  
  /**
   * 解密本类使用的字符串表
   */
  public static void decodeStrings()
  {
    // Ten slots: m is the slot the next decoded string goes into, and k is the state that picks
    // the following slot.
    String[] localObject = new String[10];
    int m = 0;
    String str = "";
    int k = -1;
    outer:
    for (;;)
    {
      char[] arrayOfChar = str.toCharArray();
      int n = arrayOfChar.length;
      int i = 0;
      int j;
      // With j at 0 the XOR pass runs first; otherwise the length check runs first and clears j
      // when characters remain.
      if (n == 1) {
        j = 0;
      } else {
        j = 1;
      }
      for (;;)
      {
        if (j != 0)
        {
          if (n <= i)
          {
            str = new String(arrayOfChar).intern();
            // k starts at -1, so the default branch fills slot 0 and sets k to 0; each later case
            // fills one slot, and case 8 fills slot 9 and publishes the array.
            switch (k)
            {
            case 0: 
              localObject[m] = str;
              m = 2;
              str = "";
              k = 1;
              continue outer;
            case 1: 
              localObject[m] = str;
              m = 3;
              str = "";
              k = 2;
              continue outer;
            case 2: 
              localObject[m] = str;
              m = 4;
              str = "";
              k = 3;
              continue outer;
            case 3: 
              localObject[m] = str;
              m = 5;
              str = "";
              k = 4;
              continue outer;
            case 4: 
              localObject[m] = str;
              m = 6;
              str = "";
              k = 5;
              continue outer;
            case 5: 
              localObject[m] = str;
              m = 7;
              str = "";
              k = 6;
              continue outer;
            case 6: 
              localObject[m] = str;
              m = 8;
              str = "";
              k = 7;
              continue outer;
            case 7: 
              localObject[m] = str;
              m = 9;
              str = "";
              k = 8;
              continue outer;
            case 8: 
              localObject[m] = str;
              strings = localObject;
              return;
            default: 
              localObject[m] = str;
              m = 1;
              str = "";
              k = 0;
              continue outer;
            }
          }
          j = 0;
          continue;
        }
        int pos = i;
        char[] chars = arrayOfChar;
        for (;;)
        {
          char ch = chars[i];
          int key;
          // The key cycles with the index modulo 5; for example, index 7 gives 7 % 5 = 2 and key
          // 127.
          switch (pos % 5)
          {
          case 0: 
            key = 21;
            break;
          case 1: 
            key = 36;
            break;
          case 2: 
            key = 127;
            break;
          case 3: 
            key = 89;
            break;
          default: 
            key = 58;
            break;
          }
          // XOR with the same key is its own inverse, so each character is changed in place
          // exactly once.
          chars[i] = ((char)(key ^ ch));
          i = pos + 1;
          // The pass leaves after one character so the outer loop can check i against the length
          // again.
          if (n != 0)
          {
            j = 1;
            break;
          }
          chars = arrayOfChar;
          pos = i;
          i = n;
        }
      }
    }
  }
  
  public final native JSONObject a();
  
  @Override
  public final native int compareTo(Object o);
  
  @Override
  public final native boolean equals(Object o);
  
  @Override
  public final native int hashCode();
  
  @Override
  public final native String toString();
}
