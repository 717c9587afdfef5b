/*
 * Works like the coupon refund detail request, with parameters set by the parent constructor and
 * the reply parsed as CouponRefoudDetailEntity, but it is sent to the corporate coupon
 * refund-detail path.
 */
package cn.fenvonix.westore.models.order;

import cn.fenvonix.westore.models.callback.ResultCallback;

public class CorpCouponRefundDetailRequest extends CouponRefundDetailRequest {
    public boolean retryEnabled = true;
    public ResultCallback fallbackClient;
    public static String USER_ID_KEY = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String ORDER_ID_KEY = "order_id";
    public static String CP_CODE_KEY = "cp_code";

    /**
     * orderId is a String here and is passed through unchanged.
     */
    public CorpCouponRefundDetailRequest(ResultCallback client, long userId, String accessToken, String orderId, String cpCode) {
        super(client, userId, accessToken, orderId, cpCode);
    }

    @Override
    public String getPath() {
        return "/corp_coupon_order/refund_apply_detail";
    }
}
