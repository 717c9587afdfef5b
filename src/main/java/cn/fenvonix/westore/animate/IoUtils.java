/*
 * Stream helpers for the animation code: copyStream pumps bytes from an input to an output,
 * copyToFile wraps it for a file target, and read and readFile turn a stream or file into one
 * string. The copy methods print errors and rethrow them; the read methods print them and carry
 * on.
 */
package cn.fenvonix.westore.animate;

import android.util.Log;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class IoUtils {

    public static final String TAG = "IOStreams";

    public IoUtils() {
        InstantFixClassMap.get(1587, 12149);
    }

    public static void copyStream(OutputStream outputStream, InputStream ins, byte[] buf) throws IOException {
        final IncrementalChange change = InstantFixClassMap.get(1587, 12150);
        if (change != null) {
            change._access$dispatch(12150, outputStream, ins, buf);
            return;
        }

        // Copies in chunks of at most buf.length bytes until read returns -1. The output is
        // flushed on success and closed in every case, while the input is left open for the
        // caller.
        int len;
        try {
            while ((len = ins.read(buf)) != -1) {
                Log.d(TAG, "write: " + len);
                outputStream.write(buf, 0, len);
            }
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            outputStream.close();
        }
    }

    public static void copyToFile(File file, InputStream ins) throws IOException {
        final IncrementalChange change = InstantFixClassMap.get(1587, 12151);
        if (change != null) {
            change._access$dispatch(12151, file, ins);
            return;
        }

        FileOutputStream out = new FileOutputStream(file);
        // Uses a 2048-byte buffer. ins is not closed here, so the caller must close it.
        byte[] buf = new byte[2048];
        copyStream(out, ins, buf);

    }

    public static String read(InputStream ins) {
        final IncrementalChange change = InstantFixClassMap.get(1587, 12152);
        if (change != null) {
            return (String) change._access$dispatch(12152, ins);
        }

        // Decodes with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(ins));

        String line;
        StringBuilder sb = new StringBuilder();
        try {

            // readLine drops line terminators, so the lines "a" and "b" come back as "ab". On a
            // read error, the text gathered so far is returned.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closes both the reader and the raw stream, so callers must not reuse ins
                // afterwards.
                reader.close();
                ins.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    public static String readFile(File file) {
        final IncrementalChange change = InstantFixClassMap.get(1587, 12153);
        if (change != null) {
            return (String) change._access$dispatch(12153, file);
        }

        // Stays null when the file cannot be opened; an empty file gives an empty string instead.
        String json = null;
        try {
            json = read(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return json;
    }
}
