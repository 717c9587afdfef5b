/*
 * Sets up file logging for the SDK and switches on push logging through a chainable singleton. The
 * Context overload builds a log directory from the app's files directory and hands off to the
 * String overload. That overload initializes HMSLogger with the prefix "HMSSDK" and returns the
 * shared instance, so calls read as HMSDebugger.log(ctx, level).on(). on() and pushOn() enable
 * PushLogSwitch and return the same object.
 */
package com.huawei.hms.support.log;

import android.content.Context;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.huawei.hms.support.api.push.log.PushLogSwitch;

public final class HMSDebugger {

    /**
     * The single shared object returned by both log overloads; it is public and non-final, so
     * outside code can replace it.
     */
    public static HMSDebugger instance = new HMSDebugger();

    /**
     * Private so that only the static field above creates an instance.
     */
    private HMSDebugger() {
        InstantFixClassMap.get(364, 2195);
    }

    public static HMSDebugger log(Context context, LogLevel level) {
        // Instant Run patch hook: a loaded patch takes over the call
        IncrementalChange change = InstantFixClassMap.get(364, 2196);
        if (change != null) {
            return (HMSDebugger) change._access$dispatch(2196, context, level);
        } else {
            // The trailing slash matters because HMSLogger.init joins the directory and file name
            // with no separator; for example, "/data/app/files" becomes "/data/app/files/Log/",
            // and the log file ends up at "/data/app/files/Log/HMSSDK.log".
            return log(context.getFilesDir().getAbsolutePath() + "/Log/", level);
        }
    }

    public static HMSDebugger log(String logFileDir, LogLevel level) {
        IncrementalChange change = InstantFixClassMap.get(364, 2197);
        if (change != null) {
            return (HMSDebugger) change._access$dispatch(2197, logFileDir, level);
        } else {
            HMSLogger.init(logFileDir, level, "HMSSDK");
            return instance;
        }
    }

    /**
     * Right now this does only what pushOn() does.
     */
    public HMSDebugger on() {
        IncrementalChange change = InstantFixClassMap.get(364, 2198);
        if (change != null) {
            return (HMSDebugger) change._access$dispatch(2198, this);
        } else {
            pushOn();
            return this;
        }
    }

    public HMSDebugger pushOn() {
        IncrementalChange change = InstantFixClassMap.get(364, 2199);
        if (change != null) {
            return (HMSDebugger) change._access$dispatch(2199, this);
        } else {
            PushLogSwitch.enable();
            return this;
        }
    }
}
