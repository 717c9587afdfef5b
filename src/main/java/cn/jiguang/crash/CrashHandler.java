/*
 * Records uncaught exceptions as JSON entries in an app-private file and hands them on for upload.
 * Once register installs the singleton as the default uncaught handler, uncaughtException loads
 * the stored records, merges the new crash into them with buildRecords, rewrites the file, then
 * starts a CrashUploadThread and waits for it before passing the throwable to the previous
 * handler. Uploading and handleAction both call lockFile first, which pairs an in-process
 * ReentrantLock with a FileLock on a separate file, and must call unlockFile afterwards. The
 * enabled flag is kept in step with SharePrefs, from which the constructor reads it.
 */
package cn.jiguang.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.jiguang.cache.PrefsStore;
import cn.jiguang.cache.SharePrefs;
import cn.jiguang.cache2.ReportCache;
import cn.jiguang.log.LogHelper;
import cn.jiguang.device.DeviceUtils;
import cn.jiguang.device.StringUtils2;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.channels.FileLock;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CrashHandler implements Thread.UncaughtExceptionHandler
{
  /**
   * Lookup table filled by the static block; the log tags, messages, JSON keys, line markers and
   * file names below are read from it by index.
   */
  public static final String[] strings;
  /**
   * The single shared instance, created in the static block and returned by getInstance.
   */
  public static CrashHandler instance;
  /**
   * Held between a successful lockFile and unlockFile; each lockFile call overwrites it, and a
   * refused tryLock leaves it null.
   */
  public FileLock fileLock;
  /**
   * Set by register, enable and disable; used for package info and as the context for upload and
   * cleanup, so it is null until one of them runs.
   */
  public Context context;
  /**
   * FileLocks are held per process, so this lock is what keeps two threads of the same process
   * from both passing lockFile.
   */
  public Lock lock;
  /**
   * The handler installed before register; captured only once, so calling register again never
   * makes this instance forward to itself.
   */
  public Thread.UncaughtExceptionHandler defaultHandler;
  /**
   * When false, uncaughtException skips recording and upload but still forwards to defaultHandler.
   */
  public boolean enabled;

  // Decodes the obfuscated string table.
  static
  {
    String[] encoded = {
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", ""
    };
    String[] decoded = new String[encoded.length];
    for (int index = 0; index < encoded.length; index++)
    {
      char[] chars = encoded[index].toCharArray();
      int pos = 0;
      while (pos < chars.length) {
        int key;
        // The key repeats every five characters: positions 0 and 5 both use 35, and position 4
        // uses 39.
        switch (pos % 5)
        {
        case 0:
          key = 35;
          break;
        case 1:
          key = 43;
          break;
        case 2:
          key = 61;
          break;
        case 3:
          key = 96;
          break;
        default:
          key = 39;
          break;
        }
        chars[pos] = (char) (key ^ chars[pos]);
        pos++;
      }
      decoded[index] = new String(chars).intern();
    }
    strings = decoded;
    instance = new CrashHandler();
  }

  private CrashHandler()
  {
    InstantFixClassMap.get(768, 5282);
    this.lock = new ReentrantLock();
    this.defaultHandler = null;
    this.enabled = true;
    // The stored preference overrides the default of true set just above.
    this.enabled = SharePrefs.isEnabled();
  }

  /**
   * Static accessor so CrashUploadThread can read the context field.
   */
  public static Context getContext(CrashHandler handler)
  {
    // When InstantFixClassMap supplies a change object, the call is forwarded to it and its result
    // returned; otherwise the body below runs. Each method except the constructor begins this way.
    IncrementalChange change = InstantFixClassMap.get(768, 5298);
    if (change != null)
      return (Context) change._access$dispatch(5298, handler);
    return handler.context;
  }

  // Picks the last line of the error text that ends with one of the known markers.
  private static String findErrorLine(Throwable throwable, String prefix)
  {
    IncrementalChange change = InstantFixClassMap.get(768, 5291);
    if (change != null)
      return (String) change._access$dispatch(5291, throwable, prefix);
    // The prefix is joined in front before splitting, so it stays on the first piece; if no piece
    // matches, or splitting throws, the whole combined text is returned.
    String text = prefix + throwable.toString();
    try
    {
      String[] lines = text.split("");
      if (lines.length > 1)
      {
        // Scanning runs from the end, so the first hit found is the last match.
        for (int i = lines.length - 1; i >= 0; i--)
        {
          if (lines[i].endsWith(strings[0]) || lines[i].endsWith(strings[1]))
            return lines[i];
        }
      }
    }
    catch (NullPointerException | PatternSyntaxException e)
    {
    }
    return text;
  }

  // Adds the crash to the records, or bumps the count of an identical stored crash and moves it to the end.
  private JSONArray buildRecords(Context context, JSONArray storedRecords, Throwable throwable, String prefix)
  {
    IncrementalChange change = InstantFixClassMap.get(768, 5292);
    if (change != null)
      return (JSONArray) change._access$dispatch(5292, this, context, storedRecords, throwable, prefix);
    // The full printed stack trace is the identity of a crash: two throws match only if their
    // traces are equal character for character.
    StringWriter writer = new StringWriter();
    throwable.printStackTrace(new PrintWriter(writer));
    String stackTrace = writer.toString();
    JSONArray records = storedRecords;
    if (records == null)
      records = new JSONArray();
    try
    {
      JSONObject record = null;
      // Timestamps are the device clock plus an offset stored in PrefsStore.
      long timeDifference = PrefsStore.getTimeDifference();
      int index = 0;
      for (; index < records.length(); index++)
      {
        record = records.optJSONObject(index);
        if (record != null && stackTrace.equals(record.getString(strings[2])))
        {
          int count = record.getInt(strings[8]) + 1;
          record.put(strings[8], count);
          record.put(strings[4], System.currentTimeMillis() + timeDifference);
          break;
        }
        // Reset on every miss, so after the loop record is non-null only when the loop broke on a
        // match, and index then points at that match.
        record = null;
      }
      // Example: with three records and a match at index 1, its count goes from 2 to 3,
      // removeRecord builds the array of records 0 and 2, and the updated record is appended,
      // giving the order 0, 2, 1.
      if (record != null)
      {
        records = removeRecord(records, index);
        records.put(record);
      }
      else
      {
        JSONObject newRecord = new JSONObject();
        newRecord.put(strings[4], timeDifference + System.currentTimeMillis());
        newRecord.put(strings[2], stackTrace);
        newRecord.put(strings[3], findErrorLine(throwable, prefix));
        newRecord.put(strings[8], 1);
        if (this.context != null || context != null)
          newRecord.put(strings[7], DeviceUtils.getNetworkType(context));
        // Version details are read through this.context, not the parameter.
        if (this.context != null)
        {
          PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), PackageManager.GET_ACTIVITIES);
          if (packageInfo != null)
          {
            String versionName = packageInfo.versionName == null ? strings[9] : packageInfo.versionName;
            // The version code is stored as a string, not a number.
            String versionCode = "" + packageInfo.versionCode;
            newRecord.put(strings[5], versionName);
            newRecord.put(strings[6], versionCode);
          }
        }
        records.put(newRecord);
      }
      return records;
    }
    catch (JSONException | PackageManager.NameNotFoundException e)
    {
      // On a JSON or package lookup failure the array is returned as it stands, so a new record
      // that failed before being appended is not included.
      return records;
    }
  }

  /**
   * Only the action equal to strings[16] does work, and only with a non-null context while
   * SharePrefs reports logged in; it then moves the stored records into ReportCache and deletes
   * the file.
   */
  public static void handleAction(Context context, String action, String extra)
  {
    IncrementalChange change = InstantFixClassMap.get(768, 5297);
    if (change != null)
    {
      change._access$dispatch(5297, context, action, extra);
      return;
    }
    LogHelper.verbose(strings[12], new StringBuilder(strings[18]).append(action).append(strings[17]).append(extra).toString());
    if (StringUtils2.isEmpty(action))
    {
      LogHelper.verbose(strings[12], strings[20]);
    }
    else if (action.equals(strings[16]))
    {
      CrashHandler handler = instance;
      if (context == null)
      {
        LogHelper.warnSafe(strings[12], strings[21]);
      }
      else if (SharePrefs.isLoggedIn())
      {
        if (handler.lockFile(context))
        {
          JSONObject report = buildReportJson(context);
          if (report != null)
          {
            ReportCache.saveObject(context, report);
            // The file is deleted only after saveObject, and only when a report was built.
            clearRecords(context);
          }
          handler.unlockFile();
        }
        else
        {
          // The lock is held by another thread or process; the records stay on disk for a later
          // call.
          LogHelper.verbose(strings[12], strings[19]);
        }
      }
    }
    else
    {
      LogHelper.warnSafe(strings[12], strings[15]);
    }
  }

  private static void saveRecords(Context context, JSONArray records)
  {
    IncrementalChange change = InstantFixClassMap.get(768, 5288);
    if (change != null)
    {
      change._access$dispatch(5288, context, records);
      return;
    }
    // Writes the whole array with MODE_PRIVATE, replacing earlier contents; empty output or a null
    // context writes nothing, and write errors are ignored.
    String content = records.toString();
    if (content != null && content.length() > 0 && context != null)
    {
      try
      {
        FileOutputStream stream = context.openFileOutput(strings[22], Context.MODE_PRIVATE);
        stream.write(content.getBytes());
        stream.flush();
        stream.close();
      }
      catch (FileNotFoundException e)
      {
      }
      catch (IOException e)
      {
      }
    }
  }

  /**
   * Static bridge to the private lockFile; true means the caller now holds both locks and must
   * call releaseLock.
   */
  public static boolean tryLockFile(CrashHandler handler, Context context)
  {
    IncrementalChange change = InstantFixClassMap.get(768, 5299);
    if (change != null)
      return ((Boolean) change._access$dispatch(5299, handler, context)).booleanValue();
    return handler.lockFile(context);
  }

  /**
   * Returns null when the file is missing, empty or fails to parse; buildRecords then starts a new
   * array and buildReportJson returns null.
   */
  private static JSONArray loadRecords(Context context)
  {
    JSONArray records = null;
    IncrementalChange change = InstantFixClassMap.get(768, 5289);
    if (change != null)
      return (JSONArray) change._access$dispatch(5289, context);
    if (new File(context.getFilesDir(), strings[22]).exists())
    {
      FileInputStream stream = null;
      try
      {
        stream = context.openFileInput(strings[22]);
        byte[] buffer = new byte[1024];
        StringBuffer content = new StringBuffer();
        int read;
        // Reads 1024-byte chunks until read returns -1, decoding each chunk separately.
        while ((read = stream.read(buffer)) != -1)
          content.append(new String(buffer, 0, read));
        if (content.toString().length() > 0)
          records = new JSONArray(content.toString());
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      finally
      {
        if (stream != null)
        {
          try
          {
            stream.close();
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
        }
      }
    }
    return records;
  }

  /**
   * Wraps the stored records with a timestamp in seconds, the strings[16] action value, the
   * network type and device info; returns null only when there are no stored records, and a
   * failure while filling keeps the partial report.
   */
  public static JSONObject buildReportJson(Context context)
  {
    IncrementalChange change = InstantFixClassMap.get(768, 5294);
    if (change != null)
      return (JSONObject) change._access$dispatch(5294, context);
    JSONArray records = loadRecords(context);
    if (records == null)
      return null;
    JSONObject report = new JSONObject();
    try
    {
      report.put(strings[27], records);
      report.put(strings[24], PrefsStore.currentTimeSeconds());
      report.put(strings[26], strings[16]);
      report.put(strings[25], DeviceUtils.getNetworkType(context));
      Map<String, String> deviceInfo = DeviceInfoReporter.collectDeviceInfo(context);
      JSONObject deviceJson = new JSONObject(deviceInfo);
      // Device info is attached only when the map is non-empty.
      if (deviceJson.length() > 0)
        report.put(strings[28], deviceJson);
    }
    catch (JSONException e)
    {
    }
    catch (Exception e)
    {
    }
    return report;
  }

  /**
   * Releases the FileLock if one was taken, then the ReentrantLock; it must only follow a
   * successful lockFile, since unlocking a ReentrantLock the thread does not hold throws
   * IllegalMonitorStateException.
   */
  private void unlockFile()
  {
    IncrementalChange change = InstantFixClassMap.get(768, 5296);
    if (change != null)
    {
      change._access$dispatch(5296, this);
      return;
    }
    if (this.fileLock != null)
    {
      try
      {
        this.fileLock.release();
      }
      catch (IOException e)
      {
      }
    }
    this.lock.unlock();
  }

  public static void releaseLock(CrashHandler handler)
  {
    IncrementalChange change = InstantFixClassMap.get(768, 5300);
    if (change != null)
    {
      change._access$dispatch(5300, handler);
      return;
    }
    handler.unlockFile();
  }

  /**
   * Copies every element except skipIndex into a new array; an index outside the range copies all.
   * Example: length 3 with skipIndex 1 gives elements 0 and 2.
   */
  private static JSONArray removeRecord(JSONArray records, int skipIndex)
  {
    IncrementalChange change = InstantFixClassMap.get(768, 5293);
    if (change != null)
      return (JSONArray) change._access$dispatch(5293, records, new Integer(skipIndex));
    if (records == null)
      return null;
    JSONArray result = new JSONArray();
    for (int i = 0; i < records.length(); i++)
    {
      if (i != skipIndex)
      {
        try
        {
          result.put(records.get(i));
        }
        catch (JSONException e)
        {
        }
      }
    }
    return result;
  }

  /**
   * Deletes the records file; called before a crash is rewritten, after a result code of 0 from
   * upload and after handleAction caches the report.
   */
  public static void clearRecords(Context context)
  {
    IncrementalChange change = InstantFixClassMap.get(768, 5290);
    if (change != null)
    {
      change._access$dispatch(5290, context);
      return;
    }
    if (context == null)
    {
      LogHelper.warnSafe(strings[12], strings[23]);
    }
    else
    {
      File file = new File(context.getFilesDir(), strings[22]);
      if (file.exists())
        file.delete();
    }
  }

  /**
   * Takes the in-process lock first, then a non-blocking FileLock on a separate file opened for
   * writing; when the file lock is not obtained the in-process lock is released again, so a false
   * result leaves neither held.
   */
  private boolean lockFile(Context context)
  {
    boolean locked = false;
    IncrementalChange change = InstantFixClassMap.get(768, 5295);
    if (change != null)
    {
      locked = (Boolean) change._access$dispatch(5295, this, context);
    }
    else if (context == null)
    {
      LogHelper.warnSafe(strings[12], strings[13]);
    }
    else if (this.lock.tryLock())
    {
      try
      {
        // FileChannel.tryLock returns null rather than waiting when another process holds the
        // lock.
        this.fileLock = context.openFileOutput(strings[14], Context.MODE_PRIVATE).getChannel().tryLock();
        locked = this.fileLock != null;
      }
      catch (IOException e)
      {
      }
      if (!locked)
        this.lock.unlock();
    }
    return locked;
  }

  public static CrashHandler getInstance()
  {
    IncrementalChange change = InstantFixClassMap.get(768, 5283);
    if (change != null)
      return (CrashHandler) change._access$dispatch(5283);
    return instance;
  }

  /**
   * Installs this instance as the default handler for every thread, keeping the earlier handler
   * for forwarding.
   */
  public final void register(Context context)
  {
    IncrementalChange change = InstantFixClassMap.get(768, 5284);
    if (change != null)
    {
      change._access$dispatch(5284, this, context);
      return;
    }
    this.context = context;
    if (this.defaultHandler == null)
      this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  /**
   * The context is always updated, but SharePrefs is written only when the flag actually flips.
   */
  public final void enable(Context context)
  {
    IncrementalChange change = InstantFixClassMap.get(768, 5285);
    if (change != null)
    {
      change._access$dispatch(5285, this, context);
      return;
    }
    this.context = context;
    if (!this.enabled)
    {
      this.enabled = true;
      SharePrefs.setEnabled(true);
    }
  }

  /**
   * The context is always updated, but SharePrefs is written only when the flag actually flips.
   */
  public final void disable(Context context)
  {
    IncrementalChange change = InstantFixClassMap.get(768, 5286);
    if (change != null)
    {
      change._access$dispatch(5286, this, context);
      return;
    }
    this.context = context;
    if (this.enabled)
    {
      this.enabled = false;
      SharePrefs.setEnabled(false);
    }
  }

  @Override
  public final void uncaughtException(Thread thread, Throwable throwable)
  {
    IncrementalChange change = InstantFixClassMap.get(768, 5287);
    if (change != null)
    {
      change._access$dispatch(5287, this, thread, throwable);
      return;
    }
    if (this.enabled)
    {
      LogHelper.verbose(strings[12], strings[10]);
      Context currentContext = this.context;
      // Merging and saving run on the crashing thread itself, so the records are written before
      // the upload thread starts.
      JSONArray records = buildRecords(currentContext, loadRecords(currentContext), throwable, "");
      // The file is deleted and rewritten with the merged array, which already holds the older
      // records.
      clearRecords(this.context);
      saveRecords(this.context, records);
      CrashUploadThread uploadThread = new CrashUploadThread(this);
      uploadThread.start();
      // Wait up to two seconds for the upload.
      try
      {
        uploadThread.join(2000L);
      }
      catch (InterruptedException e)
      {
      }
    }
    else
    {
      LogHelper.verbose(strings[12], strings[11]);
    }
    // Forwarding is skipped when defaultHandler is this instance, which would call back into this
    // method.
    if (this.defaultHandler != this)
      this.defaultHandler.uncaughtException(thread, throwable);
    throw new RuntimeException(throwable);
  }
}
