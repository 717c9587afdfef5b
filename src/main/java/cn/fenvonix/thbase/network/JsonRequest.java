package cn.fenvonix.thbase.network;

import com.android.volley.Response;

/**
 * JSON request of the base requests, parsed into dataClass by GsonRequest.
 */
public class JsonRequest<T> extends GsonRequest<T> {

    public JsonRequest(int method, String url, Class<T> dataClass, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, dataClass, listener, errorListener);
    }
}
