/*
 * Helpers for animation storage: getDir returns a named folder inside the app's external files
 * directory and creates it if needed, and delete walks a file tree recursively. The ANIM folder
 * holds one subfolder per downloaded animation.
 */
package cn.fenvonix.westore.animate;

import android.content.Context;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.File;

public class AnimFiles {

    public static final String ANIM_DIR_NAME = "ANIM";
    public static final String COUPON_CONFIG_FILE_NAME = "coupon_anim_config.json";

    public AnimFiles() {
        InstantFixClassMap.get(1586, 12146);
    }

    public static File getDir(Context context, String fileName) {
        final IncrementalChange change = InstantFixClassMap.get(1586, 12147);
        if (change != null) {
            return (File) change._access$dispatch(12147, context, fileName);
        }

        File root = context.getExternalFilesDir(null);
        File dirFiles = new File(root, fileName);
        // mkdirs also creates missing parents. It returns false when the folder already exists,
        // but that result is ignored, so repeated calls return the same folder.
        dirFiles.mkdirs();
        return dirFiles;
    }

    public static void delete(File file) {
        final IncrementalChange change = InstantFixClassMap.get(1586, 12148);
        if (change != null) {
            change._access$dispatch(12148, file);
            return;
        }

        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                delete(child);
            }
        } else {
            file.delete();
        }
    }
}
