/*
 * Lazily created singleton that hands storage and lookup to a new JsonCache on every call, keying
 * entries either by a class's name or by a caller-given id.
 */
package cn.fenvonix.thbase.data.manager;

import android.content.Context;

import cn.fenvonix.thbase.network2.JsonCache;

public class CacheManager {

    public static CacheManager instance = null;

    private CacheManager() {

    }

    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public boolean putByType(Context ctx, Object object) {
        // The key is the runtime class name, so getByType must be given that exact class to find
        // the entry again.
        return new JsonCache().put(ctx, object.getClass().getName(), object);

    }

    public boolean put(Context ctx, Object object, String idKey) {
        return new JsonCache().put(ctx, idKey, object);
    }

    public <T> T getByType(Context ctx, Class<T> c) {
        return new JsonCache().get(ctx, c.getName(), c);
    }

    public <T> T get(Context ctx, Class<T> c, String idKey) {
        return new JsonCache().get(ctx, idKey, c);
    }
}
