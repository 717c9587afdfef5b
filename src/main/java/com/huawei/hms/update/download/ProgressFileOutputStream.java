/*
 * Adapts the download's RandomAccessFile into an OutputStream for the HTTP client. Each chunk
 * written is also counted into the task's resume record and reported to the task's callback as
 * code 201, with the count and the expected length.
 */
package com.huawei.hms.update.download;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class ProgressFileOutputStream extends OutputStream
{
  /**
   * Counts only the bytes written through this stream, starting from zero for each new stream.
   */
  public int bytesWritten = 0;
  /**
   * Starting at zero makes the first write report at once.
   */
  public long lastReportTime = 0L;
  public final RandomAccessFile randomFile;
  public final OtaUpdateManager.DownloadTask task;

  public ProgressFileOutputStream(OtaUpdateManager.DownloadTask paramDownloadTask, RandomAccessFile paramRandomAccessFile)
  {
    this.task = paramDownloadTask;
    this.randomFile = paramRandomAccessFile;
  }

  @Override
  public void write(int paramInt)
    throws IOException
  {
    byte[] arrayOfByte = new byte[1];
    arrayOfByte[0] = ((byte)paramInt);
    // Single bytes go through the array write so that counting and reporting stay in one place.
    write(arrayOfByte, 0, 1);
  }

  @Override
  public void write(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
    throws IOException
  {
    this.randomFile.write(paramArrayOfByte, paramInt1, paramInt2);
    this.bytesWritten = (paramInt2 + this.bytesWritten);
    // The value returned by save, not bytesWritten itself, is what gets reported and compared with
    // versionCode.
    int i = OtaUpdateManager.DownloadTask.getResumeRecord(this.task).save(this.bytesWritten);
    long l = System.currentTimeMillis();
    // Report progress at most once per second, and always on completion
    if (Math.abs(l - this.lastReportTime) > 1000L)
    {
      this.lastReportTime = l;
      this.task.notifyProgress(201, i, OtaUpdateManager.DownloadTask.getUpdateInfo(this.task).versionCode);
    }
    // With versionCode 5000, the write that brings the count to 5000 always reports 201, 5000,
    // 5000, so the final report can appear twice if the throttle has just fired.
    if (i == OtaUpdateManager.DownloadTask.getUpdateInfo(this.task).versionCode)
      this.task.notifyProgress(201, i, OtaUpdateManager.DownloadTask.getUpdateInfo(this.task).versionCode);
  }
}
