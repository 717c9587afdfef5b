/*
 * Declares a named thread whose run loop, string form and most operations are native, so
 * subclasses supply only isReady. The state visible from Java is two volatile flags and an
 * optional callback. The keepRunning flag starts true and finished starts false, and volatile
 * makes a write on one thread visible to the thread running run.
 */
package com.huawei.hms.support.log.thread;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

/**
 * Log thread whose methods are implemented natively.
 */
public abstract class LogThread extends Thread {
    public volatile boolean keepRunning = true;

    public volatile boolean finished = false;

    public LogCallback callback;

    static {
        // Hands the ids of the native methods to the hot-fix helper
        fixHelper.fixfunc(new int[]{3788, 3789, 3790, 3791, 3792, 3793, 3794, 3795, 3796});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public LogThread(String name) {
        // Delegates with a null callback, so code reading callback has to allow for null.
        this(name, null);
    }

    public LogThread(String logTag, LogCallback logCallback) {
        super(logTag);

        callback = logCallback;
    }

    private native boolean f();

    private native void g();

    private native boolean h();

    public native boolean a();

    public abstract boolean isReady();

    public native void c();

    public native String d();

    public native void e();

    @Override
    public native void run();

    @Override
    public native String toString();
}
