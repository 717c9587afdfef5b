package cn.fenvonix.westore.animate;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a downloaded animation zip into its directory.
 */
public class ZipUtils {

    public static final String TAG = "ZipUtils";

    private ZipUtils() {
    }

    /**
     * Writes every entry of the zip read from ins under destDir, keeping the entry paths. Entries
     * whose path would leave destDir are skipped. The stream is closed at the end; a read or write
     * error is logged and ends the unpacking.
     */
    public static void unzip(InputStream ins, File destDir) {
        byte[] buf = new byte[8192];
        ZipInputStream zis = new ZipInputStream(ins);
        try {
            String destPath = destDir.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File target = new File(destDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(destPath)) {
                    Log.d(TAG, "skip entry outside the directory: " + entry.getName());
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    target.getParentFile().mkdirs();
                    // copyStream closes the file; the zip stream stays open for the next entry.
                    IoUtils.copyStream(new FileOutputStream(target), zis, buf);
                }
                zis.closeEntry();
            }
        } catch (IOException e) {
            Log.e(TAG, "unzip failed", e);
        } finally {
            try {
                zis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
