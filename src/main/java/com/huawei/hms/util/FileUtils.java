/*
 * Reads a whole file into a byte array through an 8 KB buffer; a null, missing or non-regular file
 * and any IO failure give null.
 */
package com.huawei.hms.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** Reads a whole file; null when it can't be read. */
public class FileUtils {
    public static byte[] readFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            // The stream is closed on every path, after the return value has been computed.
            IOUtils.closeQuietly(in);
        }
    }
}
