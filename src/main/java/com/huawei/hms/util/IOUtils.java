/*
 * Stream helpers: closing any Closeable while swallowing IOException, and wrapping a byte array as
 * an InputStream. The InputStream, OutputStream, Reader and Writer overloads all delegate to the
 * Closeable version, so null handling and logging live in one place.
 */
package com.huawei.hms.util;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.huawei.hms.util.log.LevelLogger;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

public final class IOUtils {
    public static void closeQuietly(Closeable closeable) {
        IncrementalChange change = InstantFixClassMap.get(424, 2461);
        if (change != null) {
            change._access$dispatch(2461, new Object[]{closeable});
        } else {
            // A null argument does nothing; an unchecked exception from close is not caught and
            // still propagates.
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    // Only the fixed message is logged, through LevelLogger at error level.
                    LevelLogger.error("IOUtils", "An exception occurred while closing the 'Closeable' object.");
                }
            }

        }
    }

    public static void closeQuietly(InputStream inputStream) {
        IncrementalChange change = InstantFixClassMap.get(424, 2459);
        if (change != null) {
            change._access$dispatch(2459, new Object[]{inputStream});
        } else {
            // The cast is required: without it, overload resolution would pick this same
            // InputStream method and recurse until the stack overflows.
            closeQuietly((Closeable) inputStream);
        }
    }

    public static void closeQuietly(OutputStream outputStream) {
        IncrementalChange change = InstantFixClassMap.get(424, 2460);
        if (change != null) {
            change._access$dispatch(2460, new Object[]{outputStream});
        } else {
            // Cast to Closeable for the same reason, otherwise the call would resolve back to this
            // method.
            closeQuietly((Closeable) outputStream);
        }
    }

    public static void closeQuietly(Reader reader) {
        IncrementalChange change = InstantFixClassMap.get(424, 2457);
        if (change != null) {
            change._access$dispatch(2457, new Object[]{reader});
        } else {
            // The Closeable cast again prevents the Reader overload from calling itself.
            closeQuietly((Closeable) reader);
        }
    }

    public static void closeQuietly(Writer writer) {
        IncrementalChange change = InstantFixClassMap.get(424, 2458);
        if (change != null) {
            change._access$dispatch(2458, new Object[]{writer});
        } else {
            closeQuietly((Closeable) writer);
        }
    }

    public static InputStream toInputStream(byte[] bytes) {
        IncrementalChange change = InstantFixClassMap.get(424, 2462);
        // ByteArrayInputStream reads the given array directly, so later changes to bytes show up
        // in reads; a null array throws NullPointerException.
        return change != null ? (InputStream) change._access$dispatch(2462, new Object[]{bytes}) : new ByteArrayInputStream(bytes);
    }
}
