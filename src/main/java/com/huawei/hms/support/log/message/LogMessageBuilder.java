/*
 * Collects text for a log message in a StringBuilder of initial capacity 64 through chained append
 * calls, then hands it out once. After build runs, the buffer is gone, so later appends are
 * ignored and both build and toString return an empty string.
 */
package com.huawei.hms.support.log.message;

/**
 * StringBuilder wrapper to add a few useful methods.
 */
public class LogMessageBuilder {
    public StringBuilder builder;

    public LogMessageBuilder() {
        builder = new StringBuilder(64);
    }

    public static LogMessageBuilder create() {
        return new LogMessageBuilder();
    }

    public <T> LogMessageBuilder append(T string) {
        // The buffer is null once build has run, so appends after that are dropped silently and
        // the same instance is still returned for chaining.
        if (builder != null) {
            builder.append(string);
        }

        return this;
    }

    public LogMessageBuilder appendLine() {
        return append('\n');
    }

    public String build() {
        if (builder == null) {
            return "";
        }

        String val = builder.toString();
        builder = null; // build is the kill switch

        return val;
    }

    @Override
    public String toString() {
        return builder == null ? "" : builder.toString();
    }
}
