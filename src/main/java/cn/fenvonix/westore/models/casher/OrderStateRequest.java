package cn.fenvonix.westore.models.casher;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.common.ApiEndpoints;

/**
 * Asks for the state of a quick-shop order, polled until the order completes; the order check sent
 * to ApiEndpoints.apiHost.
 */
public class OrderStateRequest extends OrderCheckRequest {

    public OrderStateRequest(String order_id, RequestCallback callback) {
        super(order_id, callback);
    }

    @Override
    public String getBaseUrl() {
        return ApiEndpoints.apiHost;
    }
}
