/*
 * Checks a remote service for a newer package and downloads it to a local file, reporting outcomes
 * through callbacks rather than return values. checkUpdate runs a CheckTask, which first posts a
 * device request to learn a server base URL and then fetches a file list from that base to build
 * an UpdateInfo. downloadUpdate takes that UpdateInfo, checks the target directory and free space,
 * and runs a DownloadTask. The DownloadTask streams the body into the file, resumes from a side
 * record when it can, and verifies a digest at the end. Both tasks share one HttpClient, which
 * cancel() stops and which every request closes when it finishes.
 */
package com.huawei.hms.update.download;

import android.content.Context;

import com.huawei.hms.update.UpdateConstants;
import com.huawei.hms.update.download.info.CheckCallback;
import com.huawei.hms.update.download.info.DownloadProgressCallback;
import com.huawei.hms.update.download.info.UpdateManager;
import com.huawei.hms.update.info.UpdateInfo;
import com.huawei.hms.update.net.HttpClient;
import com.huawei.hms.update.net.HttpClientImpl;
import com.huawei.hms.update.net.UpdateException;
import com.huawei.hms.util.DigestUtils;
import com.huawei.hms.util.FileUtils;
import com.huawei.hms.util.IOUtils;
import com.huawei.hms.util.Preconditions;
import com.huawei.hms.util.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

public class OtaUpdateManager implements UpdateManager
{
  public final Context context;
  /**
   * One client is shared by every check and download on this manager. Each request closes it in a
   * finally block, and cancel() acts on whichever request is using it at the time.
   */
  public final HttpClient downloader;

  public OtaUpdateManager(Context context)
  {
    this.downloader = new HttpClientImpl();
    this.context = context;
  }

  public static Context getContext(OtaUpdateManager paramOtaUpdateManager)
  {
    return paramOtaUpdateManager.context;
  }

  public static boolean verifyFile(String paramString, File file)
  {
    return hashMatches(paramString, file);
  }

  public static HttpClient getDownloader(OtaUpdateManager paramOtaUpdateManager)
  {
    return paramOtaUpdateManager.downloader;
  }

  /**
   * Reads the whole file into memory and compares the hex string DigestUtils builds from it with
   * the expected value, ignoring case. An unreadable file, where readFile returns null, counts as
   * a mismatch.
   */
  private static boolean hashMatches(String paramString, File file)
  {
    byte[] arrayOfByte = FileUtils.readFile(file);
    boolean bool1 = false;
    if (arrayOfByte != null)
      bool1 = DigestUtils.toHexString(arrayOfByte, true).equalsIgnoreCase(paramString);
    return bool1;
  }

  @Override
  public void cancel()
  {
    Logger.info("OtaUpdate", "Enter cancel.");
    this.downloader.cancel();
  }

  @Override
  public void checkUpdate(CheckCallback paramCheckUpdateCallback)
  {
    Preconditions.requireNonNull(paramCheckUpdateCallback, "callback must not be null.");
    // Each call gets a fresh CheckTask, so serverUrl and newUpdateInfo from an earlier check are
    // never reused.
    OtaUpdateManager.CheckTask localCheckTask = new OtaUpdateManager.CheckTask(paramCheckUpdateCallback);
    try
    {
      Logger.info("OtaUpdate", "Check update-info from server.");
      localCheckTask.check();
      return;
    }
    catch (UpdateException e)
    {
      Logger.warn("OtaUpdate", "Canceled to download the update file.");
    }
    // This line is reached only when check() threw UpdateException, and code 2 is the same code
    // downloadUpdate reports for that exception.
    localCheckTask.notifyResult(2, null);
  }

  @Override
  public void downloadUpdate(UpdateInfo paramUpdateInfo, File paramFile, DownloadProgressCallback paramDownloadCallback)
  {
    Preconditions.requireNonNull(paramUpdateInfo, "updateInfo must not be null.");
    Preconditions.requireNonNull(paramFile, "localFile must not be null.");
    Preconditions.requireNonNull(paramDownloadCallback, "callback must not be null.");
    OtaUpdateManager.DownloadTask task = new OtaUpdateManager.DownloadTask(paramDownloadCallback, paramUpdateInfo);
    try
    {
      // Canonicalising resolves relative paths so that getParentFile below yields the real
      // directory. A failure here lands in the IOException branch and reports code 1.
      File localFile = paramFile.getCanonicalFile();
      File localFile2 = localFile.getParentFile();
      // mkdirs returns false when the directory already exists, so the isDirectory check keeps an
      // existing directory from counting as a failure. A null parent also reports code 1.
      if ((localFile2 == null) || ((!localFile2.mkdirs()) && (!localFile2.isDirectory())))
      {
        Logger.error("OtaUpdate", "Failed to create directory for downloading file.");
        task.notifyProgress(1, 0, 0);
        return;
      }
      // Require three times the package size as free space
      long l = paramUpdateInfo.versionCode * 3;
      File localFile3 = localFile2;
      // With versionCode 1000, the directory needs at least 3000 usable bytes; otherwise code 202
      // is reported and nothing is written.
      if (localFile3.getUsableSpace() < l)
      {
        Logger.error("OtaUpdate", "No space for downloading file.");
        task.notifyProgress(202, 0, 0);
        return;
      }
      Logger.info("OtaUpdate", "Download the update file from server.");
      task.download(localFile);
    }
    catch (UpdateException localException)
    {
      Logger.warn("OtaUpdate", "Canceled to download the update file.");
      // An UpdateException thrown by the task is treated as cancellation and maps to code 2.
      task.notifyProgress(2, 0, 0);
    }
    catch (IOException e)
    {
      Logger.error("OtaUpdate", "Failed to get canonical path.", e);
      task.notifyProgress(1, 0, 0);
    }
  }

  public class DownloadTask
  {
    public final DownloadProgressCallback callback;
    public final UpdateInfo updateInfo;
    /**
     * Holds the url, size, digest and received count in a side file so that an interrupted
     * download can continue. ProgressFileOutputStream saves it on every write.
     */
    public final DownloadRecord resumeRecord;

    public DownloadTask(DownloadProgressCallback paramDownloadCallback, UpdateInfo paramUpdateInfo)
    {
      this.callback = paramDownloadCallback;
      this.updateInfo = paramUpdateInfo;
      this.resumeRecord = new DownloadRecord();
    }

    public static DownloadRecord getResumeRecord(DownloadTask paramDownloadTask)
    {
      return paramDownloadTask.resumeRecord;
    }

    private OutputStream createOutputStream(RandomAccessFile paramRandomAccessFile)
    {
      // Every byte the HTTP client writes goes through this stream, which writes it into the file,
      // saves the resume record and reports code 201.
      return new ProgressFileOutputStream(this, paramRandomAccessFile);
    }

    public static UpdateInfo getUpdateInfo(DownloadTask paramDownloadTask)
    {
      return paramDownloadTask.updateInfo;
    }

    public void notifyProgress(int paramInt1, int paramInt2, int paramInt3)
    {
      if (this.callback != null)
        this.callback.onDownloadProgress(paramInt1, paramInt2, paramInt3);
    }

    public void download(File paramFile)
      throws UpdateException
    {
      // versionCode serves as the expected byte length throughout, so a non-positive value or a
      // missing URL fails with code 1 before any file is opened.
      if ((this.updateInfo.versionCode <= 0) || (this.updateInfo.url == null) || (this.updateInfo.url.isEmpty()))
      {
        notifyProgress(1, 0, 0);
        return;
      }
      RandomAccessFile randomAccessFile = null;
      OutputStream localOutputStream = null;
      try
      {
        // In "rwd" mode each write's content is written to storage synchronously. setLength sizes
        // the file to the expected length up front and truncates any longer leftover.
        randomAccessFile = new RandomAccessFile(paramFile, "rwd");
        randomAccessFile.setLength(this.updateInfo.versionCode);
        localOutputStream = createOutputStream(randomAccessFile);
        int i;
        // A matching resume record next to the file allows continuing an earlier download
        if ((this.resumeRecord.load(paramFile.getPath() + ".dr")) && (this.resumeRecord.matches(this.updateInfo.url, this.updateInfo.versionCode, this.updateInfo.description)))
        {
          // A complete earlier download is verified without touching the network. If its digest
          // fails, the record is reset and the whole body is fetched again, written from offset
          // zero because the file pointer has not moved.
          if (this.resumeRecord.getReceived() == this.resumeRecord.getFileSize())
          {
            if (OtaUpdateManager.verifyFile(this.updateInfo.description, paramFile))
            {
              notifyProgress(0, 0, 0);
              return;
            }
            this.resumeRecord.setRecord(this.updateInfo.url, this.updateInfo.versionCode, this.updateInfo.description);
            i = OtaUpdateManager.getDownloader(OtaUpdateManager.this).get(this.updateInfo.url, localOutputStream);
          }
          else
          {
            // Seeking to the received count places the range body right after the bytes already on
            // disk. For example, with 400 of 1000 bytes received, writing resumes at offset 400
            // and the rest is requested up to fileSize.
            randomAccessFile.seek(this.resumeRecord.getReceived());
            i = OtaUpdateManager.getDownloader(OtaUpdateManager.this).getRange(this.updateInfo.url, localOutputStream, this.resumeRecord.getReceived(), this.resumeRecord.getFileSize());
          }
        }
        else
        {
          // With no usable record, a new one is started for this url, size and digest, and then
          // the whole body is fetched.
          this.resumeRecord.setRecord(this.updateInfo.url, this.updateInfo.versionCode, this.updateInfo.description);
          i = OtaUpdateManager.getDownloader(OtaUpdateManager.this).get(this.updateInfo.url, localOutputStream);
        }
        Logger.info("OtaUpdate", "Download the package of HMS , HTTP code: " + i);
        // 206 is the partial-content reply to a range request. Any code other than 200 or 206
        // counts as a failure.
        if ((i != 200) && (i != 206))
        {
          notifyProgress(1, 0, 0);
          return;
        }
        // The digest is checked after every download, so a corrupted or mismatched resumed file
        // reports 203 instead of success.
        if (!OtaUpdateManager.verifyFile(this.updateInfo.description, paramFile))
        {
          notifyProgress(203, 0, 0);
          return;
        }
        notifyProgress(0, 0, 0);
      }
      catch (IOException e)
      {
        Logger.error("OtaUpdate", "Failed to download HMS-app.", e);
        notifyProgress(1, 0, 0);
      }
      finally
      {
        // Closing the shared client here ends this download's connection. The streams are closed
        // quietly, so an error on close cannot replace the result already reported.
        OtaUpdateManager.getDownloader(OtaUpdateManager.this).close();
        IOUtils.closeQuietly(localOutputStream);
        IOUtils.closeQuietly(randomAccessFile);
      }
    }
  }

  public class CheckTask
  {
    /**
     * Set by requestVersionCheck only when its reply is 200; check() treats a null value as code
     * 103.
     */
    public String serverUrl;
    /**
     * Set by fetchUpdateInfo only when its reply is 200, and read by check() right after that
     * call.
     */
    public UpdateInfo newUpdateInfo;
    public final CheckCallback callback;

    public CheckTask(CheckCallback paramCheckUpdateCallback)
    {
      this.callback = paramCheckUpdateCallback;
    }

    private int requestVersionCheck()
      throws UpdateException, IOException
    {
      ByteArrayInputStream localByteArrayInputStream = null;
      CheckRequest localCheckRequest = new CheckRequest(OtaUpdateManager.getContext(OtaUpdateManager.this));
      ByteArrayOutputStream localByteArrayOutputStream = null;
      try
      {
        // The request body is the built CheckRequest's string form, encoded in the platform
        // default charset, while replies are decoded as UTF-8.
        localByteArrayInputStream = new ByteArrayInputStream(localCheckRequest.build().toString().getBytes(Charset.defaultCharset()));
        localByteArrayOutputStream = new ByteArrayOutputStream();
        int i = OtaUpdateManager.getDownloader(OtaUpdateManager.this).post("https://query.ota.example/id/v2/CheckEx.action", localByteArrayInputStream, localByteArrayOutputStream);
        if (i == 200)
        {
          this.serverUrl = ServerUrlParser.parse(new String(localByteArrayOutputStream.toByteArray(), "UTF-8")).getServerUrl();
        }
        return i;
      }
      finally
      {
        IOUtils.closeQuietly(localByteArrayOutputStream);
        IOUtils.closeQuietly(localByteArrayInputStream);
        OtaUpdateManager.getDownloader(OtaUpdateManager.this).close();
      }
    }

    private int fetchUpdateInfo()
      throws UpdateException, IOException
    {
      ByteArrayOutputStream localByteArrayOutputStream = null;
      try
      {
        localByteArrayOutputStream = new ByteArrayOutputStream();
        // The file list lives under serverUrl plus "full/", and the package URL below is built on
        // the same base with the file name the list gives.
        int i = OtaUpdateManager.getDownloader(OtaUpdateManager.this).get(this.serverUrl + "full/" + "filelist.xml", localByteArrayOutputStream);
        if (i == 200)
        {
          FileListParser parser = FileListParser.parse(new String(localByteArrayOutputStream.toByteArray(), "UTF-8"));
          UpdateInfo.UpdateInfoBuilder builder = new UpdateInfo.UpdateInfoBuilder();
          builder.setResultCode(parser.getResultCode());
          builder.setUrl(this.serverUrl + "full/" + parser.getFileName());
          builder.setDescription(parser.getDescription());
          // This versionCode later becomes the download's expected byte length and the base of the
          // free-space check.
          builder.setVersionCode(parser.getVersionCode());
          this.newUpdateInfo = builder.build();
        }
        return i;
      }
      finally
      {
        IOUtils.closeQuietly(localByteArrayOutputStream);
        OtaUpdateManager.getDownloader(OtaUpdateManager.this).close();
      }
    }

    /**
     * Runs the two requests in order, since the second needs serverUrl from the first, and reports
     * one result per call. It reports 1 for a non-200 reply or an IOException, 103 when no server
     * URL or no acceptable info was parsed, and 0 with the info otherwise. An UpdateException
     * propagates to checkUpdate.
     */
    public void check()
      throws UpdateException
    {
      try
      {
        int i = requestVersionCheck();
        Logger.info("OtaUpdate", "Check whether has a new version of HMS, HTTP code: " + i);
        if (i != 200)
        {
          notifyResult(1, null);
          return;
        }
        if (this.serverUrl == null)
        {
          notifyResult(103, null);
          return;
        }
        int j = fetchUpdateInfo();
        Logger.info("OtaUpdate", "Request the update-info of the new version of HMS, HTTP code: " + j);
        if (j != 200)
        {
          notifyResult(1, null);
          return;
        }
        // A resultCode below UpdateConstants.MIN_RESULT_CODE is handled the same as missing update
        // info.
        if ((this.newUpdateInfo == null) || (this.newUpdateInfo.resultCode < UpdateConstants.MIN_RESULT_CODE))
        {
          notifyResult(103, null);
          return;
        }
        notifyResult(0, this.newUpdateInfo);
      }
      catch (IOException localIOException1)
      {
        Logger.warn("OtaUpdate", "Failed to check update HMS-app.", localIOException1);
        notifyResult(1, null);
      }
    }

    public void notifyResult(int paramInt, UpdateInfo updateInfo)
    {
      if (this.callback != null)
        this.callback.onCheckResult(paramInt, updateInfo);
    }
  }
}
