/*
 * Static front end that sends log calls to one shared FileLogger. init must run first: it sets
 * FileLogger's file path and level, then builds and enables the writer. Until then writer is null,
 * so every debug/info/warn/error call is silently dropped and every is*Enabled check returns
 * false. Once the writer exists, the level checks defer to writer.isLoggable. Each method first
 * offers the call to a patch dispatch.
 */
package com.huawei.hms.support.log;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public abstract class HMSLogger {
    /**
     * A null value means not initialized, and every method tests it through isInitialized();
     * because the field is public, outside code that nulls it turns logging off.
     */
    public static FileLogger writer = null;

    /**
     * Calling this again replaces the writer with a new one built from the new path, level and
     * prefix.
     */
    public static void init(String path, LogLevel level, String prefix) {
        IncrementalChange change = InstantFixClassMap.get(195, 1455);
        if (change != null) {
            change._access$dispatch(1455, path, level, prefix);
            return;
        }
        // Path, prefix and extension are joined directly, so path must end in a separator; for
        // example, "/x/Log/" and "HMSSDK" give "/x/Log/HMSSDK.log", while "/x/Log" would give
        // "/x/LogHMSSDK.log".
        FileLogger.setLogFilePath(path + prefix + ".log");
        FileLogger.setLogLevel(level);
        // The file path and level are set through the static setters before the writer is built,
        // and the writer is created enabled under the same prefix.
        writer = new FileLogger.FileLogBuilder(prefix).setEnabled(true).build();
    }

    public static void debug(String TAG, String msg) {
        IncrementalChange change = InstantFixClassMap.get(195, 1460);
        if (change != null) {
            change._access$dispatch(1460, TAG, msg);
        } else if (isInitialized()) {
            writer.debug(TAG, msg);
        }
    }

    public static void debug(String TAG, String msg, Throwable th) {
        IncrementalChange change = InstantFixClassMap.get(195, 1464);
        if (change != null) {
            change._access$dispatch(1464, TAG, msg, th);
        } else if (isInitialized()) {
            writer.debug(TAG, msg, th);
        }
    }

    public static boolean isDebugEnabled() {
        IncrementalChange change = InstantFixClassMap.get(195, 1456);
        if (change != null) {
            return (Boolean) change._access$dispatch(1456);
        } else if (!isInitialized() || !writer.isLoggable(LogLevel.DEBUG)) {
            return false;
        } else {
            return true;
        }
    }

    public static void info(String TAG, String msg) {
        IncrementalChange change = InstantFixClassMap.get(195, 1461);
        if (change != null) {
            change._access$dispatch(1461, TAG, msg);
        } else if (isInitialized()) {
            writer.info(TAG, msg);
        }
    }

    public static boolean isInfoEnabled() {
        IncrementalChange change = InstantFixClassMap.get(195, 1457);
        if (change != null) {
            return (Boolean) change._access$dispatch(1457);
        } else if (!isInitialized() || !writer.isLoggable(LogLevel.INFO)) {
            return false;
        } else {
            return true;
        }
    }

    public static void warn(String TAG, String msg) {
        IncrementalChange change = InstantFixClassMap.get(195, 1462);
        if (change != null) {
            change._access$dispatch(1462, TAG, msg);
        } else if (isInitialized()) {
            writer.warn(TAG, msg);
        }
    }

    public static boolean isWarnEnabled() {
        IncrementalChange change = InstantFixClassMap.get(195, 1458);
        if (change != null) {
            return (Boolean) change._access$dispatch(1458);
        } else if (!isInitialized() || !writer.isLoggable(LogLevel.WARN)) {
            return false;
        } else {
            return true;
        }
    }

    public static void error(String TAG, String msg) {
        IncrementalChange change = InstantFixClassMap.get(195, 1463);
        if (change != null) {
            change._access$dispatch(1463, TAG, msg);
        } else if (isInitialized()) {
            writer.error(TAG, msg);
        }
    }

    public static boolean isErrorEnabled() {
        IncrementalChange change = InstantFixClassMap.get(195, 1459);
        if (change != null) {
            return (Boolean) change._access$dispatch(1459);
        } else if (!isInitialized() || !writer.isLoggable(LogLevel.ERROR)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Initialized here means only that writer is non-null; the writer's own enabled flag is not
     * checked.
     */
    private static boolean isInitialized() {
        IncrementalChange change = InstantFixClassMap.get(195, 1465);
        if (change != null) {
            return (Boolean) change._access$dispatch(1465);
        } else if (writer == null) {
            return false;
        } else {
            return true;
        }
    }
}
