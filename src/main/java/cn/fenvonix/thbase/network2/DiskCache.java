/*
 * Keeps text entries as files in one directory, one file per key, each written as an expiry time
 * in milliseconds, a newline, then the value. put writes a file and then trims the directory,
 * reading checks the expiry and deletes stale files, and trim deletes the oldest files by
 * modification time until both the total byte size and the file count are within the limits. The
 * limits are checked only after a put, and every file in the directory counts toward them.
 */
package cn.fenvonix.thbase.network2;

import android.content.Context;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Text cache on disk, one file per key. Each entry may carry a lifetime; an expired entry reads
 * as missing and is deleted. When the cache grows past its size or entry limit, the least
 * recently written entries are removed.
 */
public class DiskCache {

    public static final String DIR_NAME = "DiskCache";

    public final File dir;
    public final long maxSize;
    public final int maxCount;

    /**
     * Creates the directory, with its parents, when it does not exist yet; the result of mkdirs is
     * not checked.
     */
    private DiskCache(File dir, long maxSize, int maxCount) {
        this.dir = dir;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static DiskCache open(File dir, long maxSize, int maxCount) {
        return new DiskCache(dir, maxSize, maxCount);
    }

    /**
     * Places the cache in a fixed subdirectory of the app cache directory, so two caches opened
     * this way share the same files and limits.
     */
    public static DiskCache open(Context context, long maxSize, int maxCount) {
        return new DiskCache(new File(context.getCacheDir(), DIR_NAME), maxSize, maxCount);
    }

    /**
     * The file name is the decimal string of the key's hashCode, so it always fits a file name
     * whatever the key holds; key must not be null.
     */
    private File fileOf(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    /**
     * Stores value under key for saveTimeSeconds seconds; 0 or less keeps it without limit.
     */
    public void put(String key, String value, int saveTimeSeconds) {
        // For example, with saveTimeSeconds 60 and a current time of 1,000,000 ms the header is
        // 1060000; 0 in the header means no expiry, which getAsString treats as never stale.
        long expiry = saveTimeSeconds > 0 ? System.currentTimeMillis() + saveTimeSeconds * 1000L : 0L;
        File file = fileOf(key);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // A null value is stored as an empty string, so it reads back as "" rather than null.
            out.write((expiry + "\n" + (value == null ? "" : value)).getBytes("UTF-8"));
        } catch (IOException e) {
            // A failed write removes the partly written file and skips trim, so no half-written
            // entry is left to be read.
            file.delete();
            return;
        } finally {
            close(out);
        }
        trim();
    }

    public String getAsString(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The whole file is read at once, assuming it is shorter than 2 GB; the loop stops
            // early at end of stream, and read counts the bytes actually decoded.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            String text = new String(data, 0, read, "UTF-8");
            int newline = text.indexOf('\n');
            // Content with no newline has no header, and it reads as missing without being
            // deleted.
            if (newline < 0) {
                return null;
            }
            long expiry = Long.parseLong(text.substring(0, newline));
            // The stream is closed and cleared before the delete, so the finally block has nothing
            // left to close.
            if (expiry > 0 && System.currentTimeMillis() > expiry) {
                close(in);
                in = null;
                file.delete();
                return null;
            }
            return text.substring(newline + 1);
        } catch (IOException | NumberFormatException e) {
            return null;
        } finally {
            close(in);
        }
    }

    public boolean remove(String key) {
        return fileOf(key).delete();
    }

    public void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * For example, with maxSize 100, maxCount 3 and files of 40, 30, 20 and 20 bytes from oldest
     * to newest, the total is 110; deleting the 40-byte file leaves 70 bytes in 3 files, so the
     * loop stops.
     */
    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        // The sort is skipped when both limits already hold, which is the usual case after a put.
        if (total <= maxSize && files.length <= maxCount) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        int count = files.length;
        for (File file : files) {
            if (total <= maxSize && count <= maxCount) {
                break;
            }
            total -= file.length();
            count--;
            file.delete();
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
