/*
 * Asks for one page of the user's order messages; the parameters come from addOrderParams and the
 * reply is parsed as MsgOrderListEntity.
 */
package cn.fenvonix.westore.models.message;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.entity.message.MsgOrderListEntity;

public class MsgOrderRequest extends MsgBaseListRequest<MsgOrderListEntity> {

    public MsgOrderRequest(ResponseCallback callback) {
        super(callback);
    }

    @Override
    public Class<MsgOrderListEntity> getEntityClass() {
        return MsgOrderListEntity.class;
    }

    /**
     * The type "order" limits the list to order messages, and the long pageIndex goes as text, so
     * 12 becomes "12".
     */
    public void addOrderParams(String userId, String accessToken, long pageIndex) {
        addParam("user_id", userId);
        addParam("access_token", accessToken);
        addParam("page_index", pageIndex + "");
        addParam("type", "order");
    }

}
