package cn.fenvonix.westore.common.local.files;

import android.content.Context;
import cn.fenvonix.westore.animate.IoUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Keeps the last answer of a request path as a JSON text file (filesDir/text_cache), so a screen
 * can show it before the network answers.
 */
public class TextFileCacheUtils {

    public static final String CACHE_DIR = "text_cache";

    private final Gson gson = new Gson();

    public File getCacheFile(Context context, String path) {
        File dir = new File(context.getFilesDir(), CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = path == null ? "null" : path.replaceAll("[^A-Za-z0-9._-]", "_");
        return new File(dir, name);
    }

    public boolean saveEntityAsJsonString(Context context, String path, Object entity) {
        if (context == null || entity == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(getCacheFile(context, path));
            out.write(gson.toJson(entity).getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The entity cached for the path, or null when there is none or it cannot be read.
     */
    public <T> T getEntityByPath(Context context, String path, Class<T> clazz) {
        if (context == null) {
            return null;
        }
        File file = getCacheFile(context, path);
        if (!file.exists()) {
            return null;
        }
        try {
            // The cached JSON is written on one line, so reading it line by line loses nothing.
            return gson.fromJson(IoUtils.readFile(file), clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
