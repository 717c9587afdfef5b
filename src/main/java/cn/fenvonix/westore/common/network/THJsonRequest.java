package cn.fenvonix.westore.common.network;

import cn.fenvonix.thbase.network.GsonRequest;
import com.android.volley.Response;

/**
 * JSON request of the legacy models, parsed into clazz.
 */
public class THJsonRequest<T> extends GsonRequest<T> {

    public THJsonRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, clazz, listener, errorListener);
    }
}
