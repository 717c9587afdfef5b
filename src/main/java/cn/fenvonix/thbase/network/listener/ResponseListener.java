package cn.fenvonix.thbase.network.listener;

import com.android.volley.NetworkResponse;

/**
 * Told of the raw network response of a ListenerRequest before it is parsed.
 */
public interface ResponseListener {
    void onNetworkResponse(NetworkResponse response);
}
