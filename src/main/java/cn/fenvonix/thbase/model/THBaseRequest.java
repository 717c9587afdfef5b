/*
 * Wraps one Volley request. The constructors set default headers and an empty param map, build the
 * underlying request from base URL, path and an optional suffix, and attach listeners that forward
 * to a ResponseCallback. Callers add headers and params, then call buildRequest, which copies them
 * into the request and queues it once. Responses are posted to a Handler made in the constructor,
 * so callbacks run on the constructing thread's looper. Subclasses supply the URL parts, the HTTP
 * method and the entity class.
 */
package cn.fenvonix.thbase.model;

import android.os.Handler;

import cn.fenvonix.thbase.model.entity.THBaseEntity;
import cn.fenvonix.thbase.network.EncryptedRequest;
import cn.fenvonix.thbase.network.GsonRequest;
import cn.fenvonix.thbase.network.JsonRequest;
import cn.fenvonix.thbase.network.RequestManager;
import cn.fenvonix.thbase.network.ResponseInterceptor;
import cn.fenvonix.thbase.network.listener.ListenerRequest;
import cn.fenvonix.thbase.network.listener.ResponseListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求封装
 */
public abstract class THBaseRequest<T extends THBaseEntity>
{

    /**
     * These are copied into the HTTP request only when buildRequest runs, so changes made after
     * that are not sent.
     */
    public Map<String, String> headers;
    /**
     * 请求尝试策略 不进行retry
     */
    public static class MaxRetryCountPolicy extends DefaultRetryPolicy
    {
        /**
         * The limit is kept here as well as in DefaultRetryPolicy so the override below can read
         * it.
         */
        public int mMaxNumRetries = 0;

        public MaxRetryCountPolicy()
        {
            this(10000/* time out 10 seconds */,
                    0/* no retry */, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        }

        public MaxRetryCountPolicy( int initialTimeoutMs, int maxNumRetries, float backoffMultiplier )
        {
            super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
            mMaxNumRetries = maxNumRetries;
        }

        /**
         * Attempts continue while the retry count is at most the limit. With a limit of 0, count 0
         * allows the first attempt; the first retry raises the count to 1, which exceeds the
         * limit, so the error is reported.
         */
        @Override
        public boolean hasAttemptRemaining()
        {
            // in our case, the only params has the maxNumberRetries.
            return !(getCurrentRetryCount() > mMaxNumRetries);
        }
    }

    /**
     * Read only when a posted callback runs, so setListener can still replace it before the
     * response arrives.
     */
    public ResponseCallback listener;
    public EncryptedRequest<T> httpRequest;
    public Map<String, String> params;
    /**
     * Assigned at the end of each constructor, after the request and its listeners exist; the
     * listeners read it only when a response arrives.
     */
    public Handler handler = null;

    public static final String QUERY_START = "?";

    public static final String PARAM_SEPARATOR = "&";

    public static final String KEY_VALUE_SEPARATOR = "=";

    /**
     * createRequest calls the abstract URL, method and entity-class methods and builds the
     * listeners from inside this constructor, before any subclass field is initialised, so
     * overrides must not depend on subclass state.
     */
    public THBaseRequest( ResponseCallback listener )
    {
        initialize();
        this.listener = listener;
        this.httpRequest = createRequest("");
        this.httpRequest.setRetryPolicy(new MaxRetryCountPolicy());
        // new Handler() binds to the calling thread's Looper, so requests must be constructed on a
        // thread that has one.
        handler = new Handler();

    }

    public THBaseRequest( ResponseCallback listener, String path )
    {
        initialize();
        this.listener = listener;
        this.httpRequest = createRequest(path);
        this.httpRequest.setRetryPolicy(new MaxRetryCountPolicy());
        handler = new Handler();

    }

    public THBaseRequest( ResponseCallback listener, RetryPolicy retryPolicy )
    {
        initialize();
        this.listener = listener;
        this.httpRequest = createRequest("");
        this.httpRequest.setRetryPolicy(retryPolicy);
        handler = new Handler();

    }

    public THBaseRequest( ResponseCallback listener, String path, RetryPolicy retryPolicy )
    {
        initialize();
        this.listener = listener;
        this.httpRequest = createRequest(path);
        this.httpRequest.setRetryPolicy(retryPolicy);
        handler = new Handler();

    }

    /**
     * Builds a ListenerRequest that also reports to rspListener; the URL gets no suffix, and no
     * retry policy is set here.
     */
    public THBaseRequest( ResponseCallback listener, ResponseListener rspListener )
    {
        initialize();
        this.listener = listener;
        this.httpRequest = new ListenerRequest<>(getMethod(),
                getBaseUrl() + getPath(),
                getEntityClass(),
                getSuccessListener(), getErrorListener(), rspListener);

        handler = new Handler();
    }

    /**
     * Each constructor calls this first, so headers and params exist before any request is built.
     */
    private void initialize()
    {
        this.headers = new HashMap<String, String>();
        headers.put("Accept", "application/xml;q=0.9,*/*;q=0.8");
        headers.put("Accept-Charset", "GBK;q=0.7,*");
        headers.put("User-Agent",
                "(" + android.os.Build.MODEL + "; U; Android " + android.os.Build.VERSION.RELEASE + ")");
        headers.put("Accept-Language", "zh-CN,zh,en");

        this.params = new HashMap<String, String>();
    }

    public EncryptedRequest<T> getHttpRequest()
    {
        return httpRequest;
    }

    public void cancel()
    {
        if (httpRequest != null)
        {
            httpRequest.cancel();
        }
    }

    /**
     * Looks up a declared field of any visibility and moves to the superclass when it is missing;
     * reaching Object without a match returns null.
     */
    public Field getField( Class<?> _class, String name )
    {
        try
        {
            return _class.getDeclaredField(name);
        } catch (Exception e)
        {
            if (_class == Object.class)
                return null;
            return getField(_class.getSuperclass(), name);
        }
    }

    /**
     * Only IllegalAccessException is swallowed; a value of the wrong type still makes Field.set
     * throw IllegalArgumentException.
     */
    public static void setFieldValue( Field field, Object entity, Object value )
    {
        try
        {
            field.set(entity, value);
        } catch (IllegalAccessException e)
        {
            // inaccessible fields are skipped
        }
    }

    public abstract String getBaseUrl();

    public abstract String getPath();

    public abstract int getMethod();

    public abstract Class<T> getEntityClass();

    public void enableEncrypt( boolean flag )
    {
    }

    public void setContentType( String type )
    {
        this.headers.put("Content-Type", type);
    }

    public THBaseRequest<T> addHeader( String k, String v )
    {
        this.headers.put(k, v);
        return this;
    }

    public Map<String, String> getParams()
    {
        return params;
    }

    /**
     * The given map replaces the current one, and later addParam calls and getCacheKey use it.
     */
    public THBaseRequest<T> setParams( Map<String, String> params )
    {
        this.params = params;
        return this;
    }

    /**
     * This replaces the default headers set by initialize; later addHeader calls write into the
     * map passed in.
     */
    public THBaseRequest<T> setHeaders( Map<String, String> headers )
    {
        this.headers = headers;
        return this;
    }

    public THBaseRequest<T> addParam( String k, String v )
    {
        this.params.put(k, v);
        return this;
    }

    /**
     * Sends the request with the headers and params set so far; a request is sent only once.
     */
    public THBaseRequest<T> buildRequest()
    {
        // Headers and params are copied at this point, so anything added after the first call is
        // ignored.
        if (!sent)
        {
            sent = true;
            httpRequest.addHeaders(headers);
            httpRequest.addParams(params);
            RequestManager.getInstance().addTaggedRequest(httpRequest);
        }
        return this;
    }

    public boolean sent = false;

    public void setListener( ResponseCallback listener )
    {
        this.listener = listener;
    }

    public void setCallback( ResponseInterceptor callback )
    {
        httpRequest.setCallback(callback);
    }

    public ResponseInterceptor getNetworkCallback()
    {
        return httpRequest.getCallback();
    }

    /**
     * Appends a non-empty url to base URL plus path: base B, path /items and url /3 give
     * B/items/3. A null path adds nothing, while a null or empty base URL throws.
     */
    @SuppressWarnings( "unchecked" )
    public GsonRequest createRequest( String url )
    {

        Class cls = getEntityClass();
        String baseUrl = getBaseUrl();
        if (baseUrl == null || "".equals(baseUrl))
            throw new RuntimeException("BaseUrl Can Not be Null");

        String path = getPath();

        String serviceUrl = baseUrl + (path == null ? "" : path);
        if (url != null && !url.equals(""))
        {
            serviceUrl += url;
        }

        // The listeners are created here, once per request, and each captures this object.
        return new JsonRequest(getMethod(), serviceUrl, cls,
                getSuccessListener(), getErrorListener());
    }

    @SuppressWarnings( "unchecked" )
    public Response.Listener<T> getSuccessListener()
    {
        return new Response.Listener()
        {
            @Override
            public void onResponse( final Object obj )
            {
                THBaseEntity result = (THBaseEntity) obj;
                handleEntity(result);
            }

            public void handleEntity( final THBaseEntity result )
            {
                // Posting with zero delay hands the callback to the handler's looper, so it runs
                // there after the current message.
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (listener == null)
                        {
                            return;
                        }

                        // result为null时返回空的entity
                        try
                        {
                            if (result == null)
                            {
                                T entity = newEntity(getEntityClass());
                                listener.onSuccess(THBaseRequest.this, entity);
                            } else
                            {
                                listener.onSuccess(THBaseRequest.this, result);
                            }
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                }, 0);
            }
        };
    }

    /**
     * Uses the class's no-arg constructor. Any failure, such as a missing or inaccessible
     * constructor, is printed and yields null, which the success path then passes on as the
     * result.
     */
    public <T> T newEntity( Class<T> clz )
    {
        try
        {
            return (T) clz.newInstance();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Forwards every error to onFailure on the handler's thread, substituting a VolleyError with a
     * fixed message when Volley passes null.
     */
    public Response.ErrorListener getErrorListener()
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse( final VolleyError error )
            {
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            if (listener != null)
                            {
                                if (error != null)
                                {
                                    listener.onFailure(THBaseRequest.this, error);
                                } else
                                {
                                    listener.onFailure(THBaseRequest.this,
                                            new VolleyError("E:null VolleyError"));
                                }
                            }
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }, 0);
            }
        };
    }

}
