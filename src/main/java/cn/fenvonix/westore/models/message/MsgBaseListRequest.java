/*
 * Base for message list requests that share the "/message/list" path and method code 1. It leaves
 * the result class to subclasses, as MessageModel does through getEntityClass, and they add their
 * own parameters beyond the user id.
 */
package cn.fenvonix.westore.models.message;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

public abstract class MsgBaseListRequest<T extends BaseEntity> extends SecureModel<T> {

    public MsgBaseListRequest(ResponseCallback callback) {
        super(callback);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/message/list";
    }

    public void setUserId(String userId) {
        addParam("user_id", userId);
    }
}
