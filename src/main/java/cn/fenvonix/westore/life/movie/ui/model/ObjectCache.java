package cn.fenvonix.westore.life.movie.ui.model;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

public class ObjectCache {
    
    public static ObjectCache instance = null;

    /**
     * 设计成单例模式
     */
    public static ObjectCache getInstance() {
        // Creates the single instance on the first call and returns that same one afterwards.
        if (instance == null) instance = new ObjectCache();

        return instance;
    }

    /**
     * 设计成单例模式
     */
    private ObjectCache() {
    }

    /**
     * 读缓存
     * @param context Context
     * @param c   实体类.class
     * @param key 缓存的key
     */
    public <T> T a(Context context, Class<T> c, String key) {
        // A page without a cache tag (PagePresenter's null tag) has nothing cached.
        File file = key == null ? null : getFile(context, key);
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            try {
                return new Gson().fromJson(reader, c);
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            // An unreadable entry counts as missing.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 写缓存
     * @param context Context
     * @param ob  缓存对象
     * @param key 缓存的key
     */
    public boolean b(Context context, Object ob, String key) {
        try {
            Writer writer = new OutputStreamWriter(new FileOutputStream(getFile(context, key)), "UTF-8");
            try {
                new Gson().toJson(ob, writer);
            } finally {
                writer.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 读缓存
     * @param context Context
     * @param c   实体类.class
     */
    public <T> T d(Context context, Class<T> c) {
        return a(context, c, c.getName());
    }

    /**
     * 写缓存
     * @param context Context
     * @param ob  缓存对象
     */
    public boolean f(Context context, Object ob) {
        return b(context, ob, ob.getClass().getName());
    }

    /**
     * Each entry is one JSON file named by its key, under the app's files directory.
     */
    private File getFile(Context context, String key) {
        File dir = new File(context.getFilesDir(), "object_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, key);
    }

}
