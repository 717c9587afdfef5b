/*
 * Describes a request to "/message/delete" with method code 1 and BaseEntity as the result class.
 * The constructor adds no parameters. addDeleteParams adds user id, access token, message type and
 * the row id, the last under the key "id".
 */
package cn.fenvonix.westore.models.message;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

public class MessageDeleteRequest extends SecureModel<BaseEntity> {
    public MessageDeleteRequest (ResponseCallback callback) {
        super(callback);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/message/delete";
    }

    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }

    public void addDeleteParams(String userId, String token, String rowId, String type) {
        addParam("user_id", userId);
        addParam("access_token", token);
        addParam("type", type);
        addParam("id", rowId);

    }
}
