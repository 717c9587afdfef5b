/*
 * Describes a request to "/message/read" with method code 1 and BaseEntity as the result class.
 * The constructor adds no parameters; addReadParams adds user id, access token and row id under
 * "user_id", "access_token" and "id".
 */
package cn.fenvonix.westore.models.message;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

public class MessageReadRequest extends SecureModel<BaseEntity> {
    public MessageReadRequest (ResponseCallback callback) {
        super(callback);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/message/read";
    }

    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }

    public void addReadParams(String userId, String token, String rowId) {
        addParam("user_id", userId);
        addParam("access_token", token);
        addParam("id", rowId );
    }
}
