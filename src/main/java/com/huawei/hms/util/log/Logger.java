package com.huawei.hms.util.log;

import com.huawei.hms.support.log.HMSLogger;

/** LevelLogger with the message-only warn and error lines the updater writes. */
public abstract class Logger extends LevelLogger {
    public static void warn(String tag, String msg) {
        if (HMSLogger.isWarnEnabled()) {
            HMSLogger.warn(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (HMSLogger.isErrorEnabled()) {
            HMSLogger.error(tag, msg);
        }
    }
}
