/*
 * Holds the cursor and limit state for a reader over either a byte range or an InputStream, and is
 * built only through the two static factories. In array mode, input stays null and the given array
 * is used in place without copying. In stream mode, a private 4096-byte buffer starts out empty.
 * Both modes start with no current limit, a nesting limit of 64 and a size limit of 64 MiB. The
 * reading, limit and tag methods are native, and the public fields are the state they share.
 */
package com.calvadex.wire;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.InputStream;

public final class CodedInputReader {
    /**
     * In array mode this is the caller's own array, not a copy, so later writes to that range
     * change what the reader sees.
     */
    public final byte[] buffer;
    public int bufferEnd;
    public int bufferSizeAfterLimit;
    public int bufferStart;
    /**
     * Integer.MAX_VALUE means that no limit is in force when the reader is created.
     */
    public int currentLimit;
    public final InputStream input;
    public int lastTag;
    public int pos;
    public int recursionLimit;
    /**
     * 64 << 20 is 67,108,864 bytes, which is 64 MiB.
     */
    public int sizeLimit;
    public int totalBytesRetired;

    static {
        fixHelper.fixfunc(new int[]{5463, 5464, 5465, 5466, 5467, 5468, 5469, 5470, 5471, 5472, 5473, 5474, 5475, 5476, 5477, 5478, 5479, 5480, 5481, 5482, 5483, 5484, 5485, 5486});
        // Never true; only keeps a reference to a class that does not exist
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Array mode covers buffer[offset, offset + length) with no stream behind it. For example,
     * offset 10 and length 5 reads bytes 10 to 14, with bufferEnd 15.
     */
    private CodedInputReader(byte[] buffer, int offset, int length) {
        InstantFixClassMap.get(1171, 8736);
        this.currentLimit = Integer.MAX_VALUE;
        this.recursionLimit = 64;
        this.sizeLimit = 64 << 20;
        this.buffer = buffer;
        this.bufferEnd = offset + length;
        this.bufferStart = offset;
        this.input = null;
    }

    private CodedInputReader(InputStream inputStream) {
        InstantFixClassMap.get(1171, 8737);
        this.currentLimit = Integer.MAX_VALUE;
        this.recursionLimit = 64;
        this.sizeLimit = 64 << 20;
        this.buffer = new byte[4096];
        // With bufferStart and bufferEnd both 0, the buffer holds no data when the reader is
        // created.
        this.bufferEnd = 0;
        this.bufferStart = 0;
        // A non-null input is what sets stream mode apart from array mode, where input is null.
        this.input = inputStream;
    }

    public native int readTag();

    public native boolean skipField(int tag);

    public native int readRawVarint32();

    public native long readRawVarint64();

    public native long readRawLittleEndian64();

    private native void recomputeBufferSizeAfterLimit();

    private native boolean refillBuffer(boolean mustSucceed);

    /**
     * length counts bytes from offset; it is not an end index.
     */
    public static CodedInputReader newInstanceFromRange(byte[] buffer, int offset, int length) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1171, 8719);
        return incrementalChange != null ? (CodedInputReader) incrementalChange._access$dispatch(8719, buffer, new Integer(offset), new Integer(length)) : new CodedInputReader(buffer, offset, length);
    }

    /**
     * Each call builds a new reader with its own 4096-byte buffer. If a patch is loaded, it takes
     * the call instead.
     */
    public static CodedInputReader newInstance(InputStream inputStream) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1171, 8718);
        return incrementalChange != null ? (CodedInputReader) incrementalChange._access$dispatch(8718, inputStream) : new CodedInputReader(inputStream);
    }

    public native void setSizeLimit(int limit);

    public native void resetBuffer();

    public native int getTotalBytesRead();

    public native void checkLastTagWas(int value);

    public native boolean isAtEnd();

    public native void readMessage(MessageLite messageLite);

    public native byte[] readRawBytes(int size);

    public native int pushLimit(int byteLimit);

    public native void popLimit(int oldLimit);

    public native String readString();

    public native ImmutableBytes readBytes();

    public native byte readRawByte();

    public native boolean readBool();

    public native long readUInt64();

    public native long readFixed64();

    public native int readRawLittleEndian32();

    public native int getBytesUntilLimit();
}
