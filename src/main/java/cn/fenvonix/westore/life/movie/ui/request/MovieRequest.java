/*
 * Base for movie API calls built on a Volley request: a subclass supplies the HTTP method,
 * response class and path, and the constructor builds the underlying request with listeners that
 * hand results to a RequestCallback. Callers fill the query and body maps with the add and set
 * methods, then call send, which copies the maps onto the request, tags it with lifeType=movie and
 * queues it with RequestManager. Responses and errors are posted through a Handler made in the
 * constructor, so they arrive on the thread that built the object.
 */
package cn.fenvonix.westore.life.movie.ui.request;

import android.os.Handler;

import cn.fenvonix.thbase.network.EncryptedRequest;
import cn.fenvonix.thbase.network.GsonRequest;
import cn.fenvonix.thbase.network.RequestManager;
import cn.fenvonix.thbase.network.hook.HookedRequest;
import cn.fenvonix.thbase.network.hook.RequestHook;
import cn.fenvonix.thbase.utils.HashUtils;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.life.movie.ui.model.MovieBaseEntity;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * The constructors call getMethod, getResponseClass, getPath and baseUrl before any subclass
 * fields are set, so those overrides must not rely on subclass instance fields.
 */
public abstract class MovieRequest<T extends MovieBaseEntity> {
    /**
     * May be null; both listeners then drop the result without reporting it.
     */
    public final RequestCallback callback;

    public EncryptedRequest<T> request;
    public Map<String, String> queryParams;
    public Map<String, String> bodyParams;
    public HashUtils signer;
    /**
     * Replaced in every constructor by a Handler bound to the constructing thread's Looper, so
     * that thread needs one.
     */
    public Handler handler = null;

    public MovieRequest(RequestCallback callback) {
        InstantFixClassMap.get(1980, 14608);
        this.callback = callback;
        // The listeners are created before handler is assigned; this works because they read the
        // handler field only when a response arrives.
        request = new GsonRequest<>(getMethod(), baseUrl() + getPath(), getResponseClass(), createSuccessListener(),
                createErrorListener());
        request.setRetryPolicy(new MovieRetryPolicy());
        handler = new Handler();
        this.signer = new HashUtils();
    }

    public MovieRequest(RequestCallback callback, String pathExtra) {
        InstantFixClassMap.get(1980, 14611);
        this.callback = callback;
        // pathExtra is appended verbatim after getPath, with no separator added.
        request = new GsonRequest<>(getMethod(), baseUrl() + getPath() + pathExtra, getResponseClass(),
                createSuccessListener(), createErrorListener());
        request.setRetryPolicy(new MovieRetryPolicy());
        handler = new Handler();
        this.signer = new HashUtils();
    }

    public MovieRequest(RequestCallback callback, RequestHook hook) {
        InstantFixClassMap.get(1980, 14610);
        this.callback = callback;
        // No retry policy is set here, unlike the other constructors, so the hooked request keeps
        // whatever policy it starts with.
        request = new HookedRequest<>(getMethod(), baseUrl() + getPath(), getResponseClass(),
                createSuccessListener(), createErrorListener(), hook);
        handler = new Handler();
        this.signer = new HashUtils();
    }

    public MovieRequest(RequestCallback callback, RetryPolicy retryPolicy) {
        InstantFixClassMap.get(1980, 14609);
        this.callback = callback;
        request = new GsonRequest<>(getMethod(), baseUrl() + getPath(), getResponseClass(), createSuccessListener(),
                createErrorListener());
        // The caller's policy takes the place of MovieRetryPolicy.
        request.setRetryPolicy(retryPolicy);
        handler = new Handler();
        this.signer = new HashUtils();
    }

    public Response.Listener<T> createSuccessListener() {
        final IncrementalChange change = InstantFixClassMap.get(1980, 14616);
        return change != null ? (Response.Listener) change._access$dispatch(14616, this) : new Response.Listener<T>() {
            {
                InstantFixClassMap.get(1976, 14598);
            }

            @Override
            public void onResponse(final T response) {
                // deliver the result on the handler's thread
                handler.post(new Runnable() {
                    {
                        InstantFixClassMap.get(1975, 14596);
                    }

                    @Override
                    public void run() {
                        final IncrementalChange change = InstantFixClassMap.get(1975, 14597);
                        if (change != null) {
                            change._access$dispatch(14597, this);
                        } else if (callback != null) {
                            // A null response becomes an empty BaseEntity, so onMovieRequestSuccess never
                            // receives null. This is why the argument is typed Object rather than
                            // T.
                            callback.onMovieRequestSuccess(MovieRequest.this,
                                    response == null ? (Object) new BaseEntity() : (Object) response);
                        }
                    }
                });
            }
        };
    }

    public Response.ErrorListener createErrorListener() {
        final IncrementalChange change = InstantFixClassMap.get(1980, 14617);
        return change != null ? (Response.ErrorListener) change._access$dispatch(14617, this)
                : new Response.ErrorListener() {
                    {
                        InstantFixClassMap.get(1978, 14603);
                    }

                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        // deliver the error on the handler's thread
                        handler.post(new Runnable() {
                            {
                                InstantFixClassMap.get(1977, 14601);
                            }

                            @Override
                            public void run() {
                                final IncrementalChange change = InstantFixClassMap.get(1977, 14602);
                                if (change != null) {
                                    change._access$dispatch(14602, this);
                                } else if (callback != null) {
                                    // A null error is swapped for a new VolleyError, so onError
                                    // never receives null.
                                    if (error != null) {
                                        callback.onError(MovieRequest.this, error);
                                    } else {
                                        callback.onError(MovieRequest.this, new VolleyError("E:null VolleyError"));
                                    }
                                }
                            }
                        });
                    }
                };
    }

    public abstract int getMethod();

    public abstract Class<T> getResponseClass();

    /**
     * Overridable; the default reads the store API base from ApiEndpoints and is called during
     * construction.
     */
    public String baseUrl() {
        final IncrementalChange change = InstantFixClassMap.get(1980, 14612);
        return change != null ? (String) change._access$dispatch(14612, this) : ApiEndpoints.getStoreApiBase();
    }

    public abstract String getPath();

    // KEY
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_MEMBER_ID = "member_id";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_SECRET = "secret";

    public MovieRequest<T> send() {
        final IncrementalChange change = InstantFixClassMap.get(1980, 14613);
        if (change != null) {
            return (MovieRequest<T>) change._access$dispatch(14613, this);
        }
        // bodyParams are handed to addHeaders, so they travel as request headers; this happens
        // before the query step below.
        if (bodyParams != null) {
            request.addHeaders(bodyParams);
        }
        // Added after any setParams call, so it goes into the caller's map and overwrites an
        // existing lifeType entry; it also makes queryParams non-null for the next check.
        addParam("lifeType", "movie");
        if (queryParams != null) {
            request.addParams(queryParams);
        }
        // Returns this so send can end a chained build.
        RequestManager.getInstance().addRequest(request);
        return this;
    }

    public MovieRequest<T> addParam(String key, String value) {
        final IncrementalChange change = InstantFixClassMap.get(1980, 14618);
        if (change != null) {
            return (MovieRequest<T>) change._access$dispatch(14618, this, key, value);
        }
        // The map is created on first use, and a repeated key replaces its earlier value.
        if (queryParams == null) {
            queryParams = new HashMap<>();
        }
        queryParams.put(key, value);
        return this;
    }

    public MovieRequest<T> addBodyParam(String key, String value) {
        final IncrementalChange change = InstantFixClassMap.get(1980, 14621);
        if (change != null) {
            return (MovieRequest<T>) change._access$dispatch(14621, this, key, value);
        }
        if (bodyParams == null) {
            bodyParams = new HashMap<>();
        }
        bodyParams.put(key, value);
        return this;
    }

    public void cancel() {
        final IncrementalChange change = InstantFixClassMap.get(1980, 14615);
        if (change != null) {
            change._access$dispatch(14615, this);
        } else {
            RequestManager.getInstance().cancelRequest(request);
        }
    }

    /**
     * Returns the live map, not a copy; it is null until addParam, setParams or send has run.
     */
    public Map<String, String> getParams() {
        final IncrementalChange change = InstantFixClassMap.get(1980, 14620);
        if (change != null) {
            return (Map<String, String>) change._access$dispatch(14620, this);
        }
        return queryParams;
    }

    public String generateSign(Map<String, String> params) {
        final IncrementalChange change = InstantFixClassMap.get(1980, 14614);
        if (change != null) {
            return (String) change._access$dispatch(14614, this, params);
        }
        // Only the values are signed, in the map's key-set iteration order, which a HashMap does
        // not fix; keys are left out. Example: values 1 and 2 in that order give 1|2| followed by
        // the fixed suffix before hashing.
        List<String> list = new ArrayList<>();
        // An empty map leaves the list empty, so the source is just "|" plus the suffix; a null
        // map throws.
        if (params.size() > 0) {
            Object[] arrayKey = params.keySet().toArray();
            for (int i = 0; i < params.size(); i++) {
                list.add(params.get(arrayKey[i]));
            }
        }

        String src = StringUtils.join(list, "|") + "|" + "YOUR_SIGN_SECRET";
        // The hash from signer is lowercased before it is returned.
        return signer.hash(src).toLowerCase();
    }

    public MovieRequest<T> setParams(Map<String, String> params) {
        final IncrementalChange change = InstantFixClassMap.get(1980, 14619);
        if (change != null) {
            return (MovieRequest<T>) change._access$dispatch(14619, this, params);
        }
        // Stores the caller's map itself, so later addParam and send calls write into it, and it
        // must be mutable.
        this.queryParams = params;
        return this;
    }

    public MovieRequest<T> setBodyParams(Map<String, String> params) {
        final IncrementalChange change = InstantFixClassMap.get(1980, 14622);
        if (change != null) {
            return (MovieRequest<T>) change._access$dispatch(14622, this, params);
        }
        // Also kept by reference; send passes it to addHeaders.
        this.bodyParams = params;
        return this;
    }

    /**
     * Defaults to a 10-second timeout, no retries and a backoff multiplier of 1.
     */
    public static class MovieRetryPolicy extends DefaultRetryPolicy {

        /**
         * Own copy of the retry limit, read by hasAttemptRemaining.
         */
        public int mMaxNumRetries = 0;

        public MovieRetryPolicy() {
            this(10 * 1000, 0, 1f);
        }

        public MovieRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
            super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
            this.mMaxNumRetries = maxNumRetries;
        }

        @Override
        public boolean hasAttemptRemaining() {
            final IncrementalChange change = InstantFixClassMap.get(1979, 14607);
            if (change != null) {
                return ((Boolean) change._access$dispatch(14607, this)).booleanValue();
            } else {
                boolean hasAttempt = true;
                // Attempts continue while the retry count is at most the limit; with the default
                // limit 0, once the count reaches 1 no attempt remains.
                if (getCurrentRetryCount() > mMaxNumRetries) {
                    hasAttempt = false;
                }
                return hasAttempt;
            }
        }
    }

}
