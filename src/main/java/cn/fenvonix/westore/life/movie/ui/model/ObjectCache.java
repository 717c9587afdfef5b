package cn.fenvonix.westore.life.movie.ui.model;

import android.content.Context;

import cn.fenvonix.thbase.data.manager.CacheManager;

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
    public <T> T get(Context context, Class<T> c, String key) {
        // The app's own cache (CacheManager), where the start data and user info are put: a page
        // without a cache tag (PagePresenter's null tag) or an unreadable entry has nothing cached.
        return key == null ? null : CacheManager.getInstance().get(context, c, key);
    }

    /**
     * 写缓存
     * @param context Context
     * @param ob  缓存对象
     * @param key 缓存的key
     */
    public boolean put(Context context, Object ob, String key) {
        return CacheManager.getInstance().put(context, ob, key);
    }

    /**
     * 读缓存
     * @param context Context
     * @param c   实体类.class
     */
    public <T> T get(Context context, Class<T> c) {
        return get(context, c, c.getName());
    }

    /**
     * 写缓存
     * @param context Context
     * @param ob  缓存对象
     */
    public boolean put(Context context, Object ob) {
        return put(context, ob, ob.getClass().getName());
    }

}
