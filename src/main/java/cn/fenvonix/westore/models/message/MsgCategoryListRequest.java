/*
 * Describes a request to "/message/category" with method code 1 and MsgCategoryListEntity as the
 * result class. Its parameters come from addCategoryParams, which adds user id and access token.
 */
package cn.fenvonix.westore.models.message;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.message.MsgCategoryListEntity;

public class MsgCategoryListRequest extends SecureModel<MsgCategoryListEntity> {
    public MsgCategoryListRequest(ResponseCallback callback) {
        super(callback);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/message/category";
    }

    @Override
    public Class<MsgCategoryListEntity> getEntityClass() {
        return MsgCategoryListEntity.class;
    }

    public void addCategoryParams(String userId, String token) {
        // These calls go through super, which reaches the same inherited addParam because this
        // class does not override it.
        super.addParam("user_id", userId);
        super.addParam("access_token", token);
    }

}
