/*
 * Configures the /member/identity request on DialogModel rather than SecureModel. It is built from
 * a ResultCallback and parses the reply into AuthEntity, using method code 1.
 */
package cn.fenvonix.westore.models.api;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.DialogModel;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.entity.mine.AuthEntity;

public class IdentityAuthModel extends DialogModel<AuthEntity> {

    public IdentityAuthModel(ResultCallback callback) {
        super(callback);
    }

    @Override
    public String getPath() {
        return  "/member/identity";
    }

    @Override
    public Class<AuthEntity> getEntityClass() {
        return AuthEntity.class;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getBaseUrl() {
        // The host is chosen on each call: apiHostSnapshot if ApiEndpoints.debugFlag is true,
        // otherwise apiHost.
        return ApiEndpoints.debugFlag ? ApiEndpoints.apiHostSnapshot:ApiEndpoints.apiHost;
    }
}
