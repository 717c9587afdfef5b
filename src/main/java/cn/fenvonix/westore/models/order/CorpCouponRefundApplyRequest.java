/*
 * Reuses CouponRefundApplyRequest's constructor, which adds the user, token, order, cp_code,
 * return type and content parameters, and changes only the path to the corporate coupon
 * refund-apply endpoint. Method code and response entity class are inherited unchanged.
 */
package cn.fenvonix.westore.models.order;

import cn.fenvonix.westore.models.callback.ResultCallback;

public class CorpCouponRefundApplyRequest extends CouponRefundApplyRequest {
    public static String USER_ID_KEY = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String ORDER_ID_KEY = "order_id";
    public static String CP_CODE_KEY = "cp_code";
    public static String GOODS_ID_KEY = "goods_id";
    public static String RETURN_TYPE_KEY = "return_type";
    public static String CONTENT_KEY = "content";
    public static int RETURN_TYPE_1_KEY = 1;
    public static int RETURN_TYPE_2_KEY = 2;
    public static int RETURN_TYPE_3_KEY = 3;
    public static int RETURN_TYPE_4_KEY = 4;
    public static int RETURN_TYPE_5_KEY = 5;

    /**
     * All argument handling is the parent's, where the long orderId is turned into its decimal
     * string.
     */
    public CorpCouponRefundApplyRequest(ResultCallback client, long userId, String accessToken, long orderId, String cpCode, int returnType, String content) {
        super(client, userId, accessToken, orderId, cpCode, returnType, content);
    }

    /**
     * Overriding only the path keeps the parameter set identical to the non-corporate request.
     */
    @Override
    public String getPath() {
        return "/corp_coupon_order/refund_apply";
    }
}
