package cn.fenvonix.westore.life.movie.ui.model;

import android.content.Context;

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
    public native <T> T a(Context context, Class<T> c, String key);

    /**
     * 写缓存
     * @param context Context
     * @param ob  缓存对象
     * @param key 缓存的key
     */
    public native boolean b(Context context, Object ob, String key);

    /**
     * 读缓存
     * @param context Context
     * @param c   实体类.class
     */
    public native <T> T d(Context context, Class<T> c);

    /**
     * 写缓存
     * @param context Context
     * @param ob  缓存对象
     */
    public native boolean f(Context context, Object ob);

}
