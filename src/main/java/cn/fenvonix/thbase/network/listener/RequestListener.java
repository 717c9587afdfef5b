package cn.fenvonix.thbase.network.listener;

/**
 * Listener the models take for the raw network response of their requests.
 */
public interface RequestListener extends ResponseListener {
}
