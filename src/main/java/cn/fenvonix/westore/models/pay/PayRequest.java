package cn.fenvonix.westore.models.pay;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.order.PaymentRequest;

/**
 * Pays one sub order of a merchant with the chosen pay way. merchantType 1 marks a cross-border
 * merchant, 0 any other; it goes to the server as is_hwht.
 */
public class PayRequest extends PaymentRequest {

    public PayRequest(ResultCallback callback, long userId, String accessToken, int payWay, int isBatch,
                      String orderNo, String subOrderNo, int merchantType) {
        super(callback, userId, accessToken, payWay, isBatch, orderNo, subOrderNo, merchantType);
    }
}
