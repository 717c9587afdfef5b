/*
 * Describes a request to "/message/clear" using method code 1 and BaseEntity as the result class.
 * The constructor adds nothing; all parameters come from addClearParams, which adds user id,
 * access token and type under literal keys.
 */
package cn.fenvonix.westore.models.message;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

public class MessageClearRequest extends SecureModel<BaseEntity> {
    public MessageClearRequest (ResponseCallback callback) {
        super(callback);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/message/clear";
    }

    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }

    public void addClearParams(String userId, String token, String type) {
        addParam("user_id", userId);
        addParam("access_token", token);
        addParam("type", type);
    }
}
