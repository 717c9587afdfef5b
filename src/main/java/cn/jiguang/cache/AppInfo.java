/*
 * Holds one mutable record of four text fields and seven integer fields, each reachable through a
 * getter and setter pair. Every accessor first looks up a replacement implementation registered
 * under class id 817 and its own method id; when one exists, the call and its arguments go to
 * access$dispatch and the field is not touched. STRINGS is built once at class load and is used
 * only by toString as the labels between field values. The aliases at the end read the same fields
 * under statistics names, so writing through one name changes what the other returns.
 */
package cn.jiguang.cache;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public final class AppInfo {
  /**
   * Filled once by the static block below; toString reads indexes 0 to 10, so the table must keep
   * eleven entries in this order.
   */
  public static final String[] STRINGS;

  // Decodes the obfuscated string table
  static
  {
    // Each entry is rewritten in place, and this same array is then published as STRINGS.
    String[] values = { "", "", "", "", "", "", "", "", "", "", "" };
    for (int n = 0; n < values.length; n++)
    {
      // toCharArray gives a fresh copy, so the loop never changes the literal itself.
      char[] chars = values[n].toCharArray();
      int pos = 0;
      while (pos < chars.length) {
        int key;
        // The key cycles through five values by position modulo 5; for example position 7 gives 7
        // % 5 = 2, so key 14 is used, and position 10 starts the cycle again with key 32.
        switch (pos % 5)
        {
        case 0:
          key = 32;
          break;
        case 1:
          key = 104;
          break;
        case 2:
          key = 14;
          break;
        case 3:
          key = 122;
          break;
        default:
          key = 5;
        }
        // XOR changes each character on its own and keeps the length, and applying the same key
        // cycle a second time gives back the input.
        chars[pos] = ((char)(key ^ chars[pos]));
        pos++;
      }
      // Interning makes equal results share one String instance.
      values[n] = new String(chars).intern();
    }
    STRINGS = values;
  }

  public AppInfo()
  {
    // The constructor only runs the lookup and ignores its result, so construction is never
    // redirected and the field initializers below always run.
    InstantFixClassMap.get(817, 5788);
  }

  public final String getAppKey()
  {
    // Getter pattern used by every accessor: a non-null replacement receives this as its only
    // argument and its result is cast to String in place of reading the field.
    IncrementalChange change = InstantFixClassMap.get(817, 5789);
    if (change != null) {
      return (String)change.access$dispatch(5789, new Object[] { this });
    }
    return this.appKey;
  }
  
  public final String getChannel()
  {
    IncrementalChange change = InstantFixClassMap.get(817, 5793);
    if (change != null) {
      return (String)change.access$dispatch(5793, new Object[] { this });
    }
    return this.channel;
  }
  
  public final String getDeviceId()
  {
    IncrementalChange change = InstantFixClassMap.get(817, 5791);
    if (change != null) {
      return (String)change.access$dispatch(5791, new Object[] { this });
    }
    return this.deviceId;
  }
  
  public final String getImei()
  {
    IncrementalChange change = InstantFixClassMap.get(817, 5795);
    if (change != null) {
      return (String)change.access$dispatch(5795, new Object[] { this });
    }
    return this.imei;
  }
  
  public final int getLimit()
  {
    IncrementalChange change = InstantFixClassMap.get(817, 5809);
    if (change != null) {
      // Integer getters unwrap the dispatched result through Number.intValue, so any Number
      // subclass is accepted, while a null result would throw NullPointerException.
      return ((Number)change.access$dispatch(5809, new Object[] { this })).intValue();
    }
    return this.limit;
  }
  
  public final int getOffset()
  {
    IncrementalChange change = InstantFixClassMap.get(817, 5805);
    if (change != null) {
      return ((Number)change.access$dispatch(5805, new Object[] { this })).intValue();
    }
    return this.offset;
  }
  
  public final int getPriority()
  {
    IncrementalChange change = InstantFixClassMap.get(817, 5803);
    if (change != null) {
      return ((Number)change.access$dispatch(5803, new Object[] { this })).intValue();
    }
    return this.priority;
  }
  
  public final int getRetryCount()
  {
    IncrementalChange change = InstantFixClassMap.get(817, 5801);
    if (change != null) {
      return ((Number)change.access$dispatch(5801, new Object[] { this })).intValue();
    }
    return this.retryCount;
  }
  
  public final int getStatus()
  {
    IncrementalChange change = InstantFixClassMap.get(817, 5799);
    if (change != null) {
      return ((Number)change.access$dispatch(5799, new Object[] { this })).intValue();
    }
    return this.status;
  }
  
  public final int getTimeout()
  {
    IncrementalChange change = InstantFixClassMap.get(817, 5807);
    if (change != null) {
      return ((Number)change.access$dispatch(5807, new Object[] { this })).intValue();
    }
    return this.timeout;
  }
  
  public final String getToken()
  {
    IncrementalChange change = InstantFixClassMap.get(817, 5797);
    if (change != null) {
      return (String)change.access$dispatch(5797, new Object[] { this });
    }
    return this.token;
  }
  
  public final void setAppKey(String value)
  {
    // Setter pattern: when a replacement exists the value is handed to it and the field keeps its
    // old value.
    IncrementalChange change = InstantFixClassMap.get(817, 5790);
    if (change != null)
    {
      change.access$dispatch(5790, new Object[] { this, value });
      return;
    }
    this.appKey = value;
  }
  
  public final void setChannel(String value)
  {
    IncrementalChange change = InstantFixClassMap.get(817, 5794);
    if (change != null)
    {
      change.access$dispatch(5794, new Object[] { this, value });
      return;
    }
    this.channel = value;
  }
  
  public final void setDeviceId(String value)
  {
    IncrementalChange change = InstantFixClassMap.get(817, 5792);
    if (change != null)
    {
      change.access$dispatch(5792, new Object[] { this, value });
      return;
    }
    this.deviceId = value;
  }
  
  public final void setImei(String value)
  {
    IncrementalChange change = InstantFixClassMap.get(817, 5796);
    if (change != null)
    {
      change.access$dispatch(5796, new Object[] { this, value });
      return;
    }
    this.imei = value;
  }
  
  public final void setLimit(int value)
  {
    IncrementalChange change = InstantFixClassMap.get(817, 5810);
    if (change != null)
    {
      // The int is boxed with Integer.valueOf because access$dispatch takes an Object array.
      change.access$dispatch(5810, new Object[] { this, Integer.valueOf(value) });
      return;
    }
    this.limit = value;
  }
  
  public final void setOffset(int value)
  {
    IncrementalChange change = InstantFixClassMap.get(817, 5806);
    if (change != null)
    {
      change.access$dispatch(5806, new Object[] { this, Integer.valueOf(value) });
      return;
    }
    this.offset = value;
  }
  
  public final void setPriority(int value)
  {
    IncrementalChange change = InstantFixClassMap.get(817, 5804);
    if (change != null)
    {
      change.access$dispatch(5804, new Object[] { this, Integer.valueOf(value) });
      return;
    }
    this.priority = value;
  }
  
  public final void setRetryCount(int value)
  {
    IncrementalChange change = InstantFixClassMap.get(817, 5802);
    if (change != null)
    {
      change.access$dispatch(5802, new Object[] { this, Integer.valueOf(value) });
      return;
    }
    this.retryCount = value;
  }
  
  public final void setStatus(int value)
  {
    IncrementalChange change = InstantFixClassMap.get(817, 5800);
    if (change != null)
    {
      change.access$dispatch(5800, new Object[] { this, Integer.valueOf(value) });
      return;
    }
    this.status = value;
  }
  
  public final void setTimeout(int value)
  {
    IncrementalChange change = InstantFixClassMap.get(817, 5808);
    if (change != null)
    {
      change.access$dispatch(5808, new Object[] { this, Integer.valueOf(value) });
      return;
    }
    this.timeout = value;
  }
  
  public final void setToken(String value)
  {
    IncrementalChange change = InstantFixClassMap.get(817, 5798);
    if (change != null)
    {
      change.access$dispatch(5798, new Object[] { this, value });
      return;
    }
    this.token = value;
  }
  
  @Override
  public final String toString()
  {
    IncrementalChange change = InstantFixClassMap.get(817, 5811);
    if (change != null) {
      return (String)change.access$dispatch(5811, new Object[] { this });
    }
    // Fields appear in the order appKey, deviceId, channel, imei, token, status, retryCount,
    // priority, offset, timeout, limit, but their labels are taken at indexes 6, 8, 5, 7, 0, 2, 3,
    // 1, 10, 9, 4, so reordering the table changes which label precedes which field; a null string
    // field prints as null and the trailing empty literal adds nothing.
    return STRINGS[6] + this.appKey + STRINGS[8] + this.deviceId + STRINGS[5] + this.channel + STRINGS[7] + this.imei + STRINGS[0] + this.token + STRINGS[2] + this.status + STRINGS[3] + this.retryCount + STRINGS[1] + this.priority + STRINGS[10] + this.offset + STRINGS[9] + this.timeout + STRINGS[4] + this.limit + "";
  }
  
  /**
   * Text fields start as empty strings rather than null and integer fields start at 0; being
   * public, they can also be read and written directly, which bypasses the dispatch check in the
   * accessors.
   */
  public String appKey = "";
  public String channel = "";
  public String deviceId = "";
  public String imei = "";
  public int limit = 0;
  public int offset = 0;
  public int priority = 0;
  public int retryCount = 0;
  public int status = 0;
  public int timeout = 0;
  public String token = "";

  // The statistics table reuses these columns: id, device id, app key, ip address, request id, https count,
  // total count, fast / medium / slow counts and a reserved count (StatsReporter.saveRecord).
  public final String getKey() { return getAppKey(); }
  /**
   * Each alias calls the matching getter, so it also honours dispatch and shares storage with it:
   * the IP address lives in imei, the request id in token, and the counts in status, retryCount,
   * priority, offset, timeout and limit, so setImei changes getIpAddress.
   */
  public final String getIpAddress() { return getImei(); }
  public final String getRequestId() { return getToken(); }
  public final int getHttpsCount() { return getStatus(); }
  public final int getTotalCount() { return getRetryCount(); }
  public final int getFastCount() { return getPriority(); }
  public final int getMediumCount() { return getOffset(); }
  public final int getSlowCount() { return getTimeout(); }
  public final int getReservedCount() { return getLimit(); }
}
