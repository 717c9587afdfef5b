package cn.fenvonix.thbase.network.hook;

import cn.fenvonix.thbase.network.GsonRequest;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;

/**
 * GsonRequest that first shows the raw response to a RequestHook.
 */
public class HookedRequest<T> extends GsonRequest<T> {

    public final RequestHook hook;

    public HookedRequest(int method, String url, Class<T> dataClass, Response.Listener<T> listener,
                         Response.ErrorListener errorListener, RequestHook hook) {
        super(method, url, dataClass, listener, errorListener);
        this.hook = hook;
    }

    @Override
    public Response<T> parseNetworkResponse(NetworkResponse response) {
        if (hook != null) {
            hook.onResponse(response);
        }
        return super.parseNetworkResponse(response);
    }
}
