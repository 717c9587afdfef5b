/*
 * Closes streams while swallowing IOException, so cleanup code needs no try/catch of its own. The
 * input and output variants only forward to closeQuietly. Every method first asks
 * InstantFixClassMap for a replacement and, when one is returned, passes its arguments to that
 * replacement instead of running its own body.
 */
package cn.fenvonix.westore.base.plugin;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Utilities for IO related operations.
 *
 */
public class IoUtils {

    public IoUtils() {
        InstantFixClassMap.get(1617, 12345);
    }

    public static void closeOutputQuietly(OutputStream os) {
        IncrementalChange change = InstantFixClassMap.get(1617, 12348);
        if (change != null) {
            change._access$dispatch(12348, os);
        } else {
            closeQuietly(os);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        IncrementalChange change = InstantFixClassMap.get(1617, 12346);
        if (change != null) {
            change._access$dispatch(12346, closeable);
        } else if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }

    public static void closeInputQuietly(InputStream is) {
        IncrementalChange change = InstantFixClassMap.get(1617, 12347);
        if (change != null) {
            change._access$dispatch(12347, is);
        } else {
            closeQuietly(is);
        }
    }
}
