/*
 * Activity-message list request: it inherits the "/message/list" path and method code 1 from
 * MsgBaseListRequest and supplies MsgActivityListEntity as the result class.
 */
package cn.fenvonix.westore.models.message;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.entity.message.MsgActivityListEntity;

public class MessageModel extends MsgBaseListRequest<MsgActivityListEntity> {

    public MessageModel(ResponseCallback callback) {
        super(callback);
    }

    @Override
    public Class<MsgActivityListEntity> getEntityClass() {
        return MsgActivityListEntity.class;
    }

    public void addActivityParams(String userId, String token, long pageIndex) {
        addParam("user_id", userId);
        addParam("access_token", token);
        addParam("page_index", pageIndex + "");
        // The type is fixed to "activity", so callers choose only the user, token and page index.
        addParam("type", "activity");
    }
}
