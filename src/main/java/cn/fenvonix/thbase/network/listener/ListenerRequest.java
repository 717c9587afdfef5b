/*
 * Wraps GsonRequest so that a ResponseListener sees the raw Volley NetworkResponse before
 * GsonRequest parses it into the data class; the listener, which may be null, is fixed at
 * construction.
 */
package cn.fenvonix.thbase.network.listener;

import cn.fenvonix.thbase.network.GsonRequest;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;

/**
 * GsonRequest that first shows the raw response to a ResponseListener.
 */
public class ListenerRequest<T> extends GsonRequest<T> {

    public final ResponseListener responseListener;

    public ListenerRequest(int method, String url, Class<T> dataClass, Response.Listener<T> listener,
                           Response.ErrorListener errorListener, ResponseListener responseListener) {
        super(method, url, dataClass, listener, errorListener);
        this.responseListener = responseListener;
    }

    /**
     * Volley calls this on its network worker thread, so the listener runs there and not on the
     * main thread; it is called before parsing, and so it is called even when parsing then fails.
     */
    @Override
    public Response<T> parseNetworkResponse(NetworkResponse response) {
        if (responseListener != null) {
            responseListener.onNetworkResponse(response);
        }
        return super.parseNetworkResponse(response);
    }
}
