/*
 * Base type for messages that a CodedInputReader fills in and a CodedOutputStream receives.
 * Subclasses must supply reading from a reader, writing, and the cached and serialized sizes. The
 * byte-array merge helpers, mergeField and toByteArray are native.
 */
package com.calvadex.wire;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public abstract class MessageLite {

    static {
        fixHelper.fixfunc(new int[]{4353, 4354, 4355, 4356, 4357});
        // Never true; only keeps a reference to a class that does not exist
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * It returns a MessageLite rather than void, so calls can be chained.
     */
    public abstract MessageLite mergeFrom(CodedInputReader codedInputReader);

    public abstract void writeTo(CodedOutputStream codedOutputStream);

    public MessageLite() {
        InstantFixClassMap.get(1175, 8807);
    }

    public native boolean mergeField(CodedInputReader codedInputReader, int tag);

    public native void mergeFrom(byte[] data, int offset, int length);

    public native MessageLite mergeFrom(byte[] data);

    public native MessageLite mergeFromRange(byte[] data, int offset, int length);

    public abstract int getCachedSize();

    public abstract int getSerializedSize();

    public native byte[] toByteArray();
}
