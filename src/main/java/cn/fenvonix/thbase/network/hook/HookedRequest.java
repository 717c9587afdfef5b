package cn.fenvonix.thbase.network.hook;

import cn.fenvonix.thbase.network.listener.ListenerRequest;
import com.android.volley.Response;

/**
 * GsonRequest that first shows the raw response to a RequestHook.
 */
public class HookedRequest<T> extends ListenerRequest<T> {

    public HookedRequest(int method, String url, Class<T> dataClass, Response.Listener<T> listener,
                         Response.ErrorListener errorListener, RequestHook hook) {
        super(method, url, dataClass, listener, errorListener, hook);
    }
}
