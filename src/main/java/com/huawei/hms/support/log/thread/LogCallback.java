package com.huawei.hms.support.log.thread;

/** Receives the lines the log thread writes. */
public interface LogCallback {
    void onLog(String message);
}
