package cn.fenvonix.westore.models.order;

import cn.fenvonix.westore.models.callback.ResultCallback;

/**
 * One page of the member's orders in one status, for the paged order lists. The parameters and
 * the reply are those of OrderListRequest.
 */
public class OrderPageRequest extends OrderListRequest {

    public OrderPageRequest(ResultCallback resultCallback, long userId, String token, int orderStatus, int pageIndex) {
        super(resultCallback, userId, token, orderStatus, pageIndex);
    }
}
