/*
 * Configures the /invitation request for SecureModel, with ShareAppEntity as the response type.
 */
package cn.fenvonix.westore.models.api;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.mine.ShareAppEntity;

public class InvitationModel extends SecureModel<ShareAppEntity> {

    public InvitationModel(ResultCallback callback){
        super(callback);
    }

    /**
     * Returns 0 where every other model here returns 1. getBaseUrl is not overridden, so the host
     * comes from SecureModel.
     */
    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getPath() {
        return "/invitation";
    }

    @Override
    public Class<ShareAppEntity> getEntityClass() {
        return ShareAppEntity.class;
    }

}
