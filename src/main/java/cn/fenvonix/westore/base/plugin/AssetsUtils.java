package cn.fenvonix.westore.base.plugin;

import android.content.Context;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies files bundled in the assets out to the file system.
 */
public class AssetsUtils {

    /**
     * Told of the copied file, or of null when the copy failed.
     */
    public interface ExtractListener {
        void onExtracted(File file);
    }

    /**
     * Copies asset assetPath to dir/fileName, replacing an older copy.
     */
    public static File extractAsset(Context context, String assetPath, String dir, String fileName,
                                    ExtractListener listener) {
        File target = new File(dir, fileName);
        InputStream in = null;
        OutputStream out = null;
        try {
            new File(dir).mkdirs();
            in = context.getAssets().open(assetPath);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            target.delete();
            target = null;
        } finally {
            IoUtils.closeInputQuietly(in);
            IoUtils.closeOutputQuietly(out);
        }
        if (listener != null) {
            listener.onExtracted(target);
        }
        return target;
    }
}
