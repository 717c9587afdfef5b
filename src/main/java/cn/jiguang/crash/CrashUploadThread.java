/*
 * Sends the stored crash records on its own thread once a crash has been saved. run takes the
 * shared locks through CrashHandler's static bridges, builds the report from the file, hands it to
 * ReportCache.uploadNow with this object as the callback, then releases the locks; onReportResult
 * deletes the records file when the result code is 0.
 */
package cn.jiguang.crash;

import cn.jiguang.cache2.ReportCache;
import cn.jiguang.cache2.ResultCallback;
import cn.jiguang.log.LogHelper;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CrashUploadThread extends Thread
  implements ResultCallback
{
  /**
   * Filled by the static block with the log tags and messages used below.
   */
  public static final String[] strings;
  /**
   * Source of the context and locks; all access goes through CrashHandler's static bridges.
   */
  public final CrashHandler handler;

  // Decodes the obfuscated string table.
  static
  {
    String[] encoded = { "", "", "", "" };
    String[] decoded = new String[encoded.length];
    for (int index = 0; index < encoded.length; index++)
    {
      char[] chars = encoded[index].toCharArray();
      int pos = 0;
      while (pos < chars.length) {
        int key;
        switch (pos % 5)
        {
        case 0:
          key = 71;
          break;
        case 1:
          key = 74;
          break;
        case 2:
          key = 67;
          break;
        case 3:
          key = 64;
          break;
        default:
          key = 122;
          break;
        }
        chars[pos] = (char) (key ^ chars[pos]);
        pos++;
      }
      decoded[index] = new String(chars).intern();
    }
    strings = decoded;
  }

  public CrashUploadThread(CrashHandler handler)
  {
    InstantFixClassMap.get(769, 5302);
    this.handler = handler;
  }

  @Override
  public final void onReportResult(int code)
  {
    IncrementalChange change = InstantFixClassMap.get(769, 5304);
    if (change != null)
    {
      change._access$dispatch(5304, this, new Integer(code));
      return;
    }
    LogHelper.warnSafe(strings[2], new StringBuilder(strings[3]).append(code).toString());
    // Only code 0 deletes the stored records; any other code leaves them for a later send.
    if (code == 0)
      CrashHandler.clearRecords(CrashHandler.getContext(this.handler));
  }

  @Override
  public final void run()
  {
    IncrementalChange change = InstantFixClassMap.get(769, 5303);
    if (change != null)
    {
      change._access$dispatch(5303, this);
    }
    else if (CrashHandler.getContext(this.handler) == null)
    {
      LogHelper.warnSafe(strings[2], strings[1]);
    }
    else if (CrashHandler.tryLockFile(this.handler, CrashHandler.getContext(this.handler)))
    {
      JSONObject report = CrashHandler.buildReportJson(CrashHandler.getContext(this.handler));
      if (report != null)
        ReportCache.uploadNow(CrashHandler.getContext(this.handler), new JSONArray().put(report), this);
      // The locks are released as soon as uploadNow returns.
      CrashHandler.releaseLock(this.handler);
    }
    else
    {
      LogHelper.verbose(strings[2], strings[0]);
    }
  }
}
