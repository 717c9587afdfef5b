package cn.fenvonix.thbase.network.hook;

import cn.fenvonix.thbase.network.listener.ResponseListener;

/**
 * Sees the raw network response of a HookedRequest before it is parsed.
 */
public interface RequestHook extends ResponseListener {
}
