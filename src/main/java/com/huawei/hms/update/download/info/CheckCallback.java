package com.huawei.hms.update.download.info;

import com.huawei.hms.update.info.UpdateInfo;

/** Answer of an update check: status 0 with the update found, 103 none, 1 failure. */
public interface CheckCallback {
    void onCheckResult(int status, UpdateInfo result);
}
