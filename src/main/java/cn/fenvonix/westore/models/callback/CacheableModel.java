/*
 * Adds a fallback cache to the secure request model. Each successful response is stored in a
 * JsonCache under a key made of base URL, path and an MD5 hex digest of the cache suffix. When the
 * request later fails, the entry under that same key is handed to the listener as a success in
 * place of the error. Both listeners queue their work on the inherited handler with zero delay, so
 * saving, loading and callbacks run there and not inside the Volley callback.
 */
package cn.fenvonix.westore.models.callback;

import android.text.TextUtils;

import cn.fenvonix.thbase.app.THApplication;
import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.network.listener.RequestListener;
import cn.fenvonix.thbase.network2.JsonCache;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public abstract class CacheableModel<T extends BaseEntity> extends SecureModel<T> {
    /**
     * Set only by the two-argument constructor. The other constructors leave it null, and md5Hex
     * turns null into an empty string, so for them the key is just base URL plus path.
     */
    public String cacheSuffix = null;

    public CacheableModel(ResponseCallback callback, String cacheSuffix) {
        super(callback, cacheSuffix);
        this.cacheSuffix = cacheSuffix;
    }

    public CacheableModel(ResponseCallback callback) {
        super(callback);
    }

    public CacheableModel(ResponseCallback callback, RequestListener listener) {
        super(callback, listener);
    }

    /**
     * This key must match the one built in loadFromCache exactly, or a stored response is never
     * found again.
     */
    private void saveToCache(THBaseRequest request, Object object) {
        if (cache != null && request != null) {
            cache.put(THApplication.getContext(), request.getBaseUrl() + request.getPath() + md5Hex(getCacheSuffix()), object);
        }
    }

    /**
     * Returns null when there is no cache, no request or no entry. The request's entity class is
     * passed along with the key so the stored JSON can come back as that type.
     */
    private T loadFromCache(THBaseRequest request) {
        BaseEntity result = null;
        if (cache != null && request != null) {
            result =
                    (BaseEntity) cache.get(THApplication.getContext(), request.getBaseUrl() + request.getPath() + md5Hex(getCacheSuffix()), request.getEntityClass());
        }
        return (T) result;
    }

    /**
     * Assigned by an instance initializer, so it is null until the superclass constructor has
     * returned.
     */
    public JsonCache cache = new JsonCache();

    @Override
    public Response.Listener<T> getSuccessListener() {
        return new Response.Listener<T>() {

            @Override
            public void onResponse(T response) {
                deliver(response);
            }

            public void deliver(final T response) {
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Saved before the listener hears of it. A null response is stored as it
                        // is, while the listener gets an empty BaseEntity in its place.
                        saveToCache(CacheableModel.this, response);
                        if (listener != null) {
                            listener.onSuccess(CacheableModel.this, response == null ? new BaseEntity() : response);
                        }
                    }
                }, 0);
            }
        };
    }

    @Override
    public Response.ErrorListener getErrorListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(final VolleyError error) {
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // A cached copy wins over the error: if one exists, the listener sees
                            // a success and the error is dropped.
                            BaseEntity cacheEntity = loadFromCache(CacheableModel.this);
                            if (listener != null && cacheEntity != null) {
                                listener.onSuccess(CacheableModel.this, cacheEntity);
                            } else if (listener != null) {
                                if (error != null) {
                                    listener.onFailure(CacheableModel.this, error);
                                } else {
                                    // When error is null, a placeholder keeps onFailure from
                                    // receiving null.
                                    listener.onFailure(CacheableModel.this, new VolleyError("E:null VolleyError"));
                                }
                            }
                        } catch (Exception e) {
                            // Any exception here, such as a failed cast of the cached object, is
                            // only printed, and neither callback fires.
                            e.printStackTrace();
                        }
                    }
                }, 0);

            }
        };
    }

    public String getCacheSuffix() {
        return cacheSuffix;
    }

    /**
     * Returns "" for null or empty input, and also when MD5 cannot be obtained.
     */
    public static String md5Hex(String string) {
        String md5Hex = "";
        if (!TextUtils.isEmpty(string)) {
            MessageDigest digest = null;
            try {
                digest = MessageDigest.getInstance("MD5");
            } catch (Exception e) {
                e.printStackTrace();
                return md5Hex;
            }
            byte[] ba = string.getBytes(Charset.forName("UTF-8"));
            byte[] md5Bs = digest.digest(ba);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < md5Bs.length; i++) {
                // The mask maps a signed byte to 0..255. For example, -1 becomes 255 and is
                // written "ff", while 10 is below 16, gets a leading "0" and is written "0a".
                // Every byte therefore yields two characters, and the 16-byte digest yields 32.
                int val = ((int) md5Bs[i]) & 0xff;
                if (val < 16)
                    hexString.append("0");
                hexString.append(Integer.toHexString(val));
            }
            md5Hex = hexString.toString();
        }
        return md5Hex;
    }
}
