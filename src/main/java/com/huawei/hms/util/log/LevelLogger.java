/*
 * Static logging front end over HMSLogger, one method per level. Each method first checks
 * InstantFixClassMap for a replacement, then forwards tag and message to HMSLogger only when
 * HMSLogger reports that level enabled, so disabled levels produce no output.
 */
package com.huawei.hms.util.log;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.huawei.hms.support.log.HMSLogger;

/**
 * Declared abstract but holds only static methods, so callers use it without an instance.
 */
public abstract class LevelLogger {
    public LevelLogger() {
    }

    public static void info(String tag, String msg) {
        IncrementalChange change = InstantFixClassMap.get(425, 2463);
        if (change != null) {
            change._access$dispatch(2463, new Object[]{tag, msg});
        } else {
            if (HMSLogger.isInfoEnabled()) {
                HMSLogger.info(tag, msg);
            }

        }
    }

    /**
     * Same level gate as the two-argument warn; only tag and msg are passed on to HMSLogger.warn.
     */
    public static void warn(String tag, String msg, Throwable tr) {
        IncrementalChange change = InstantFixClassMap.get(425, 2466);
        if (change != null) {
            change._access$dispatch(2466, new Object[]{tag, msg, tr});
        } else {
            if (HMSLogger.isWarnEnabled()) {
                HMSLogger.warn(tag, msg);
            }

        }
    }

    /**
     * Debug output appears only while HMSLogger reports debug enabled.
     */
    public static void debug(String tag, String msg) {
        IncrementalChange change = InstantFixClassMap.get(425, 2464);
        if (change != null) {
            change._access$dispatch(2464, new Object[]{tag, msg});
        } else {
            if (HMSLogger.isDebugEnabled()) {
                HMSLogger.debug(tag, msg);
            }

        }
    }

    /**
     * Same gate as the two-argument error; HMSLogger.error receives only tag and msg.
     */
    public static void error(String tag, String msg, Throwable tr) {
        IncrementalChange change = InstantFixClassMap.get(425, 2468);
        if (change != null) {
            change._access$dispatch(2468, new Object[]{tag, msg, tr});
        } else {
            if (HMSLogger.isErrorEnabled()) {
                HMSLogger.error(tag, msg);
            }

        }
    }

    public static void warn(String tag, String msg) {
        IncrementalChange change = InstantFixClassMap.get(425, 2465);
        if (change != null) {
            change._access$dispatch(2465, new Object[]{tag, msg});
        } else {
            if (HMSLogger.isWarnEnabled()) {
                HMSLogger.warn(tag, msg);
            }

        }
    }

    public static void error(String tag, String msg) {
        IncrementalChange change = InstantFixClassMap.get(425, 2467);
        if (change != null) {
            change._access$dispatch(2467, new Object[]{tag, msg});
        } else {
            if (HMSLogger.isErrorEnabled()) {
                HMSLogger.error(tag, msg);
            }

        }
    }
}
