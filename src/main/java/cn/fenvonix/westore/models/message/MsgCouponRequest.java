/*
 * Asks for one page of the user's coupon messages; the parameters come from addCouponParams and
 * the reply is parsed as MsgCouponListEntity.
 */
package cn.fenvonix.westore.models.message;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.entity.message.MsgCouponListEntity;

public class MsgCouponRequest extends MsgBaseListRequest<MsgCouponListEntity> {

    public MsgCouponRequest(ResponseCallback callback) {
        super(callback);
    }

    @Override
    public Class<MsgCouponListEntity> getEntityClass() {
        return MsgCouponListEntity.class;
    }


    /**
     * The type "coupon" limits the list to coupon messages, and pageIndex goes as text, so 3
     * becomes "3".
     */
    public void addCouponParams(String userId, String token, int pageIndex){
        addParam("user_id", userId);
        addParam("access_token", token);
        addParam("page_index", pageIndex + "");
        addParam("type", "coupon");
    }
}
