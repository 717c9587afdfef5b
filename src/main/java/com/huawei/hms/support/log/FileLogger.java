/*
 * Sends log lines to logcat and, when a file path is set, appends them with a timestamp to that
 * file. Loggers come from FileLogBuilder with a prefix and an on switch, while the path and
 * minimum level are static and shared by all loggers. Each level method goes through the
 * synchronized write, which filters by level before any output.
 */
package com.huawei.hms.support.log;

import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Writes HMS log lines at or above the set level to the log file (and to logcat). */
public class FileLogger {
    private static String logFilePath;
    private static LogLevel logLevel = LogLevel.INFO;
    private final String prefix;
    private final boolean enabled;

    private FileLogger(String prefix, boolean enabled) {
        this.prefix = prefix;
        this.enabled = enabled;
    }

    public static void setLogFilePath(String path) {
        logFilePath = path;
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = level == null ? LogLevel.INFO : level;
    }

    public static class FileLogBuilder {
        private final String prefix;
        private boolean enabled;

        public FileLogBuilder(String prefix) {
            this.prefix = prefix;
        }

        public FileLogBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public FileLogger build() {
            return new FileLogger(prefix, enabled);
        }
    }

    public boolean isLoggable(LogLevel level) {
        // Order follows the enum: with the default INFO, debug is dropped and info, warn and error
        // pass; a logger built disabled drops everything.
        return enabled && level.ordinal() >= logLevel.ordinal();
    }

    private synchronized void write(LogLevel level, String tag, String msg, Throwable th) {
        if (!isLoggable(level)) {
            return;
        }
        // A stack trace, if given, goes on new lines after the message, both in logcat and in the
        // file.
        String line = msg + (th == null ? "" : "\n" + Log.getStackTraceString(th));
        // ERROR is the fallback for any unmatched level; prefix p and tag t give the logcat tag
        // p_t.
        Log.println(level == LogLevel.DEBUG ? Log.DEBUG : level == LogLevel.INFO ? Log.INFO : level == LogLevel.WARN ? Log.WARN : Log.ERROR,
                prefix + "_" + tag, line);
        if (logFilePath == null) {
            return;
        }
        PrintWriter out = null;
        try {
            // The file is opened in append mode for each line and closed in finally; an IO failure
            // skips only the file copy, since logcat already got the line.
            out = new PrintWriter(new FileWriter(logFilePath, true));
            out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + level + " " + tag + ": " + line);
        } catch (IOException ignored) {
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    public void debug(String tag, String msg) { write(LogLevel.DEBUG, tag, msg, null); }
    public void debug(String tag, String msg, Throwable th) { write(LogLevel.DEBUG, tag, msg, th); }
    public void info(String tag, String msg) { write(LogLevel.INFO, tag, msg, null); }
    public void warn(String tag, String msg) { write(LogLevel.WARN, tag, msg, null); }
    public void error(String tag, String msg) { write(LogLevel.ERROR, tag, msg, null); }
}
