/*
 * Cancels a coupon refund application. The constructor adds user id, access token, order id and
 * cp_code as parameters. The overrides give method code 1, the refund-cancel path and BaseEntity
 * as the response type.
 */
package cn.fenvonix.westore.models.order;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;

public class CouponRefundCancelRequest extends SecureModel<BaseEntity> {
    public static String USER_ID = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String ORDER_ID = "order_id";
    public static String CP_CODE = "cp_code";

    public CouponRefundCancelRequest(ResultCallback client, long userId,
                                     String accessToken, String orderId,
                                     String cpCode) {
        super(client);
        addParam(USER_ID, "" + userId);
        addParam(PARAM_ACCESS_TOKEN, accessToken);
        // Unlike the apply request, the order id arrives as a String and is added without
        // conversion.
        addParam(ORDER_ID, orderId);
        addParam(CP_CODE, cpCode);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/coupon_order/refund_apply_cancel";
    }

    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }
}
