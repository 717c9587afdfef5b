package com.huawei.hms.update.download.info;

import com.huawei.hms.update.info.UpdateInfo;

import java.io.File;

/** Checks for and downloads the HMS package. */
public interface UpdateManager {
    void cancel();

    void checkUpdate(CheckCallback callback);

    void downloadUpdate(UpdateInfo info, File file, DownloadProgressCallback callback);
}
