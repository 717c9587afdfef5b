package com.huawei.hms.update.download.info;

/** Progress of a download: status 201 with bytes so far and total, then 0 done or an error status. */
public interface DownloadProgressCallback {
    void onDownloadProgress(int status, int progress, int total);
}
