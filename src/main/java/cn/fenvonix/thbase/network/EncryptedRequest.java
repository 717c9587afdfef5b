package cn.fenvonix.thbase.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley request carrying its own headers and form params, an optional ResponseInterceptor that
 * may look at the response headers and rewrite the parsed result, and a data slot for the
 * interceptor's own use.
 */
public abstract class EncryptedRequest<T> extends Request<T> {

    public final Map<String, String> headers = new HashMap<>();
    public final Map<String, String> params = new HashMap<>();
    public ResponseInterceptor<T> callback;
    public Object data;

    public EncryptedRequest(int method, String url, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
    }

    public void addHeaders(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
    }

    public void addParams(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    /**
     * A GET request carries its params in the query of its url.
     */
    @Override
    public String getUrl() {
        String url = super.getUrl();
        if (getMethod() != Method.GET || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        char separator = url.indexOf('?') < 0 ? '?' : '&';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append(separator).append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            separator = '&';
        }
        return builder.toString();
    }

    private static String encode(String value) {
        try {
            return java.net.URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return value;
        }
    }

    public void setCallback(ResponseInterceptor<T> callback) {
        this.callback = callback;
    }

    public ResponseInterceptor<T> getCallback() {
        return callback;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    /**
     * Lets the interceptor see the headers and rewrite the parsed object; null (no interceptor,
     * or one that does not take this request) keeps the default response.
     */
    public Response<T> buildResponse(NetworkResponse response, T parsed) {
        if (callback == null || !callback.shouldRetry(this)) {
            return null;
        }
        callback.handleHeaders(response.headers, this);
        return Response.success(callback.handleResponse(this, parsed), HttpHeaderParser.parseCacheHeaders(response));
    }
}
