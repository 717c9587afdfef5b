/*
 * Argument and thread checks that throw instead of returning an error. Both null checks behave
 * alike: they return the argument unchanged so they can sit inside assignments, and they build the
 * exception text with String.valueOf, so a null message becomes the text "null".
 */
package com.huawei.hms.util;

import android.os.Looper;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public final class Preconditions {
    public Preconditions() {
    }

    public static <T> T requireNonNull(T obj, String message) {
        IncrementalChange change = InstantFixClassMap.get(422, 2450);
        if (change != null) {
            return (T) change._access$dispatch(2450, new Object[]{obj, message});
        } else if (obj == null) {
            throw new NullPointerException(String.valueOf(message));
        } else {
            return obj;
        }
    }

    /**
     * Throws IllegalStateException unless called on the main Looper's thread; a thread with no
     * Looper gets null from myLooper() and fails too.
     */
    public static void checkMainThread(String errormsg) {
        IncrementalChange change = InstantFixClassMap.get(422, 2451);
        if (change != null) {
            change._access$dispatch(2451, new Object[]{errormsg});
        } else if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(errormsg);
        }
    }

    public static <T> T requireNonNullWithMessage(T obj, String message) {
        IncrementalChange change = InstantFixClassMap.get(422, 2452);
        if (change != null) {
            return (T) change._access$dispatch(2452, new Object[]{obj, message});
        } else if (obj == null) {
            throw new NullPointerException(String.valueOf(message));
        } else {
            return obj;
        }
    }
}
