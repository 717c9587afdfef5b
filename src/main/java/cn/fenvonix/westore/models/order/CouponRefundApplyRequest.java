/*
 * Describes a coupon refund application whose parameters are all fixed at construction. User id,
 * access token, order id, cp_code, return type and free-text content are added through addParam
 * before the request is used. Subclasses such as the corporate variant override getPath to reuse
 * this parameter set.
 */
package cn.fenvonix.westore.models.order;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;

public class CouponRefundApplyRequest extends SecureModel<BaseEntity> {
    public static String USER_ID = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String ORDER_ID = "order_id";
    public static String CP_CODE = "cp_code";
    public static String GOODS_ID = "goods_id";
    public static String RETURN_TYPE = "return_type";
    public static String CONTENT = "content";
    public static int RETURN_TYPE_1 = 1;
    public static int RETURN_TYPE_2 = 2;
    public static int RETURN_TYPE_3 = 3;
    public static int RETURN_TYPE_4 = 4;
    public static int RETURN_TYPE_5 = 5;

    public CouponRefundApplyRequest(ResultCallback client, long userId,
                                    String accessToken, long orderId,
                                    String cpCode, int returnType, String content) {
        super(client);
        // Numeric values become decimal strings by concatenation with "", e.g. returnType 3
        // becomes "3".
        addParam(USER_ID, "" + userId);
        addParam(PARAM_ACCESS_TOKEN, accessToken);
        addParam(ORDER_ID, "" + orderId);
        // cpCode and content are added exactly as given, with no conversion.
        addParam(CP_CODE, cpCode);
        addParam(RETURN_TYPE, "" + returnType);
        addParam(CONTENT, content);
    }

    /**
     * Every request in this package returns method code 1.
     */
    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/coupon_order/refund_apply";
    }

    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }

}
