/*
 * Configures the /member/modify/phone request on DialogModel, with BaseEntity as the response
 * type, method code 1, and a host chosen by ApiEndpoints.debugFlag. The class itself adds no
 * parameters.
 */
package cn.fenvonix.westore.models.api;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.DialogModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

/**
 * 修改手机号
 */

public class ModifyPhoneModel extends DialogModel<BaseEntity> {

    /**
     * Takes a ResponseCallback, unlike IdentityAuthModel and LogoutModel, which pass a
     * ResultCallback to the same DialogModel base.
     */
    public ModifyPhoneModel(ResponseCallback callback) {
        super(callback);
    }

    @Override
    public String getPath() {
        return "/member/modify/phone";
    }

    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getBaseUrl() {
        return ApiEndpoints.debugFlag ? ApiEndpoints.apiHostSnapshot : ApiEndpoints.apiHost;
    }

}
