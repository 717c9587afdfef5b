/*
 * Stores objects as Gson JSON text in a DiskCache opened on the app context, capped at 80 MiB,
 * with a one-day lifetime passed on each write. Every call reopens the cache through getDiskCache,
 * and keys go through toKey first. The Context-taking get and put print errors and return null or
 * false instead of throwing, while the one-argument get and two-argument put use the application
 * context.
 */
package cn.fenvonix.thbase.network2;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * 管理数据的缓存
 */
public class JsonCache {

    //缓存池的最大大小
    public static final int MAX_SIZE = 80<<20;
    //最大的缓存条数
    public static final int MAX_ENTRY_COUNT = Integer.MAX_VALUE;
    public Gson gson = new Gson();

    public final DiskCache getDiskCache(Context ctx) {
        return DiskCache.open(ctx, MAX_SIZE, MAX_ENTRY_COUNT);
    }

    /**
     * Drops the query string and turns slashes into underscores, e.g. "api/user?id=1" becomes
     * "api_user", so URLs differing only in query share one entry.
     */
    public String toKey(String url) {
        int index = url.indexOf("?");
        if (-1 != index) {
            url = url.substring(0, index);
        }
        return url.replaceAll("/", "_");
    }

    /**
     * 通过url获取数据缓存对象
     */
    public <T> T get(Context ctx, String url, Class<T> clazz) {
        T result = null;
        try {
            String key = toKey(url);
            String json = getDiskCache(ctx).getAsString(key);
            if (null != json && !TextUtils.isEmpty(json)) {
                // A parse failure lands in the catch below and yields null, as does a missing or
                // empty entry.
                result = gson.fromJson(json, clazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * 存储数据缓存
     */
    public boolean put(Context ctx, String url, Object item) {
        try {
            getDiskCache(ctx).put(toKey(url), toJson(item), CacheConfig.ONE_DAY_SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 删除数据缓存
     */
    public boolean remove(Context ctx, String url) {
        return getDiskCache(ctx).remove(toKey(url));
    }

    public String toJson(Object item) {

        return gson.toJson(item);
    }

    public <T> T fromJson(String json, Class<T> clz) {

        try {
            return gson.fromJson(json, clz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * The text cached under key in the application's cache, or null.
     */
    public Object get(String key) {
        // Returns the raw cached text, not a parsed object, and errors are not caught here.
        return getDiskCache(cn.fenvonix.thbase.app.THApplication.getContext()).getAsString(toKey(key));
    }

    public boolean put(String key, String value) {
        try {
            getDiskCache(cn.fenvonix.thbase.app.THApplication.getContext()).put(toKey(key), value, CacheConfig.ONE_DAY_SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
