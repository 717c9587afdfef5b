/*
 * Fetches refund-application details for a coupon order. The constructor adds the same four
 * parameters as the cancel request, and the reply is parsed into CouponRefoudDetailEntity. It also
 * keeps its own reference to the callback in the public client field, alongside an enabled flag
 * that starts true.
 */
package cn.fenvonix.westore.models.order;

import cn.fenvonix.westore.models.entity.order.CouponRefoudDetailEntity;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;

public class CouponRefundDetailRequest extends
        SecureModel<CouponRefoudDetailEntity> {
    public boolean enabled = true;
    public ResultCallback client;
    public static String USER_ID = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String ORDER_ID = "order_id";
    public static String CP_CODE = "cp_code";

    public CouponRefundDetailRequest(ResultCallback client, long userId,
                                     String accessToken, String orderId,
                                     String cpCode) {
        super(client);
        // The callback is stored here as well as passed to super, so code holding this request can
        // reach it directly through client.
        this.client = client;
        addParam(USER_ID, "" + userId);
        addParam(PARAM_ACCESS_TOKEN, accessToken);
        addParam(ORDER_ID, orderId);
        addParam(CP_CODE, cpCode);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/coupon_order/refund_apply_detail";
    }

    @Override
    public Class<CouponRefoudDetailEntity> getEntityClass() {
        return CouponRefoudDetailEntity.class;
    }
}
