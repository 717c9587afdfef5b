/*
 * Asks for one page of the user's vip card messages; the parameters come from addVipCardParams and
 * the reply is parsed as MsgVipCardListEntity.
 */
package cn.fenvonix.westore.models.message;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.entity.message.MsgVipCardListEntity;

public class MsgVipCardRequest extends MsgBaseListRequest<MsgVipCardListEntity> {
    public MsgVipCardRequest(ResponseCallback callback) {
        super(callback);
    }

    @Override
    public Class<MsgVipCardListEntity> getEntityClass() {
        return MsgVipCardListEntity.class;
    }

    /**
     * The type "vipcard" limits the list to vip card messages, and pageIndex goes as text, so 5
     * becomes "5".
     */
    public void addVipCardParams(String userId, String token, long pageIndex){
        addParam("user_id", userId);
        addParam("access_token", token);
        addParam("page_index", pageIndex + "");
        addParam("type", "vipcard");
    }

}
