package cn.fenvonix.thbase.network.hook;

import com.android.volley.NetworkResponse;

/**
 * Sees the raw network response of a HookedRequest before it is parsed.
 */
public interface RequestHook {
    void onResponse(NetworkResponse response);
}
