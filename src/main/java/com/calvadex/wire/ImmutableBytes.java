package com.calvadex.wire;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Wraps a byte array. Both factories copy their input, so later writes to the caller's array do
 * not show through.
 */
public final class ImmutableBytes {
    public static ImmutableBytes EMPTY = null;
    public final byte[] bytes;
    /**
     * Starts at 0. Being volatile, a write from one thread is visible to the others.
     */
    public volatile int hash;

    static {
        fixHelper.fixfunc(new int[]{5515, 5516, 5517, 5518});
        __clinit__();
        // Never true; only keeps a reference to a class that does not exist
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    private ImmutableBytes(byte[] bytes) {
        InstantFixClassMap.get(1170, 8710);
        this.hash = 0;
        this.bytes = bytes;
    }

    /**
     * EMPTY stays null until this runs from the static initializer, after the fixHelper call.
     */
    public static void __clinit__() {
        EMPTY = new ImmutableBytes(new byte[0]);
    }

    public static ImmutableBytes copyFromRange(byte[] bytes, int offset, int size) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1170, 8712);
        // A loaded hot-fix patch takes over the call
        if (incrementalChange != null) {
            return (ImmutableBytes) incrementalChange._access$dispatch(8712, bytes, new Integer(offset), new Integer(size));
        }
        // A negative size throws NegativeArraySizeException, and offset + size past bytes.length
        // makes arraycopy throw. Example: {1,2,3,4} with offset 1 and size 2 gives {2,3}.
        byte[] copy = new byte[size];
        System.arraycopy(bytes, offset, copy, 0, size);
        return new ImmutableBytes(copy);
    }

    public static ImmutableBytes copyFrom(byte[] bytes) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1170, 8713);
        // A null bytes throws NullPointerException at bytes.length.
        return incrementalChange != null ? (ImmutableBytes) incrementalChange._access$dispatch(8713, bytes) : copyFromRange(bytes, 0, bytes.length);
    }

    public native byte[] toByteArray();

    public native int size();

    @Override
    public native boolean equals(Object obj);

    @Override
    public native int hashCode();
}
