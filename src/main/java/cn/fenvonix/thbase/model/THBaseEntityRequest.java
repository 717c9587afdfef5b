/*
 * Adds a local JSON cache to entity requests. Each successful entity response is stored under a
 * cache key. When the network call fails, the stored entity is delivered through onSuccess in
 * place of the error. Both listeners post their work to the handler, so caching and callbacks run
 * on the handler's thread. The key is either the string given at construction or an MD5 of the
 * path and the current params.
 */
package cn.fenvonix.thbase.model;

import android.text.TextUtils;

import cn.fenvonix.thbase.model.entity.THBaseEntity;
import cn.fenvonix.thbase.network.listener.ResponseListener;
import cn.fenvonix.thbase.network2.JsonCache;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Map;

public abstract class THBaseEntityRequest<T extends THBaseEntity> extends THBaseRequest<T> {

    /**
     * The field initializer runs after the superclass constructor has already built the listeners.
     * Those listeners touch the cache only inside posted callbacks, so it is set by the time they
     * use it.
     */
    public JsonCache cache = new JsonCache();

    /**
     * Null means getCacheKey derives the key from path and params on each call; an empty string
     * disables both storing and loading.
     */
    public String cacheKey = null;

    public THBaseEntityRequest(ResponseCallback listener) {
        super(listener);
    }

    public THBaseEntityRequest(ResponseCallback listener, String cacheKey) {
        super(listener, cacheKey);
        this.cacheKey = cacheKey;
    }

    public THBaseEntityRequest(ResponseCallback listener, ResponseListener listener2) {
        super(listener, listener2);
    }

    /**
     * Reads the stored body for the current key and parses its result field into the entity class
     * with Gson. A missing entry, bad JSON or an absent result field all end in the caught
     * exception and give null, which the error path treats as no cache.
     */
    private T loadEntity(THBaseRequest<?> _http) {
        String _cacheKey = getCacheKey();
        if (_cacheKey == null || _cacheKey.equals("")) {
            return null;
        }

        String json = (String) cache.get(_cacheKey);

        try {
            JSONObject jsonObject = new JSONObject(json);
            String result = jsonObject.get("result").toString();
            return new Gson().fromJson(result, getEntityClass());
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Called for every success before the listener is checked, so responses are cached even when
     * no listener is set. A null result is not an instance of THBaseEntity, so it is never stored,
     * and an earlier cached value stays.
     */
    private void handleResult(THBaseRequest<?> _http, Object rsp) {
        String _cacheKey = getCacheKey();

        // Only entity responses are cached. A null or empty key disables caching.
        if (_cacheKey == null || _cacheKey.equals("") || !(rsp instanceof THBaseEntity)) {
            return;
        }

        JSONObject net_body = new JSONObject();

        // The entity is stored under the result field that loadEntity reads back.
        try {
            net_body.put("result", new Gson().toJson(rsp));
        } catch (Exception e) {
            return;
        }
        cache.put(_cacheKey, net_body.toString());
    }

    /**
     * The superclass constructor calls this before this class's fields are initialised, so the
     * returned listener reads cache and cacheKey only inside the posted Runnable.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Response.Listener<T> getSuccessListener() {
        return new Response.Listener() {
            public void handleEntity(final THBaseEntity result) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handleResult(THBaseEntityRequest.this, result);

                        if (listener == null) { return; }

                        // A null body is replaced by a fresh instance from the entity class's
                        // no-arg constructor; if that construction fails, newEntity returns null
                        // and null is passed on.
                        if (result == null) {
                            try {
                                T entity = newEntity(getEntityClass());
                                listener.onSuccess(THBaseEntityRequest.this, entity);
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            listener.onSuccess(THBaseEntityRequest.this, result);
                        }

                    }
                }, 0);
            }

            @Override
            public void onResponse(Object response) {
                handleEntity((THBaseEntity) response);
            }
        };
    }


    /**
     * On any network error the cached entity is tried first, and only when there is none does the
     * listener see onFailure. A cached value is therefore reported as a success with no sign that
     * the request failed.
     */
    @Override
    public Response.ErrorListener getErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            T entity = loadEntity(THBaseEntityRequest.this);

                            //cache
                            if (listener != null && entity != null) {
                                listener.onSuccess(THBaseEntityRequest.this, entity);
                            }
                            else if (listener != null) {
                                if (error != null) {
                                    listener.onFailure(THBaseEntityRequest.this, error);
                                }
                                else {
                                    // A null error is replaced by a VolleyError with a fixed
                                    // message, so onFailure here never receives null.
                                    listener.onFailure(THBaseEntityRequest.this, new VolleyError("E:null VolleyError"));
                                }
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 0);
            }
        };
    }

    /**
     * 缓存key，未指定时由path与参数生成md5
     * @return
     */
    public String getCacheKey() {
        // The input is the path, then "##", then "key:value##" for each param in map iteration
        // order, all hashed together; path /list with params {page=2} hashes "/list##page:2##".
        // The key is recomputed on each call, so it reflects the params at the time the response
        // arrives.
        if (cacheKey == null) {
            String iparams = "";
            for (Map.Entry<String, String> entry : this.params.entrySet()) {
                iparams += entry.getKey() + ":" + entry.getValue() + "##";
            }

            iparams = md5(getPath() + "##" + iparams);
            return iparams;
        } else {
            return cacheKey;
        }

    }

    /**
     * Returns the digest as lowercase hex, 32 characters for the 16 bytes. It returns an empty
     * string for empty input or when MD5 is unavailable, and an empty key turns caching off.
     */
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // each char is encoded as UTF-8, so ASCII text hashes as before
        byte[] input = string.getBytes(Charset.forName("UTF-8"));
        byte[] bytes = md5.digest(input);
        StringBuilder result = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff maps the signed byte to 0..255, so -1 gives "ff"; a value such as
            // 0x0a gives "a" and is padded to "0a" below.
            String temp = Integer.toHexString(b & 0xff);
            if (temp.length() == 1) {
                temp = "0" + temp;
            }
            result.append(temp);
        }
        return result.toString();
    }

}
