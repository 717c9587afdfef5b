/*
 * Describes the set-password request through DialogModel rather than SecureModel: method code 1 to
 * /member/set/pwd on the ApiConfig host, with the reply read as BaseEntity. It declares no
 * field-name constants of its own.
 */
package cn.fenvonix.westore.models;

import cn.fenvonix.westore.common.ApiConfig;
import cn.fenvonix.westore.models.callback.DialogModel;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

public class SetPasswordModel extends DialogModel<BaseEntity> {
    public SetPasswordModel(ResultCallback callback) {
        super(callback);
    }

    // request host
    @Override
    public String getBaseUrl() {
        return ApiConfig.useSnapshot ? ApiConfig.apiHostSnapshot : ApiConfig.apiHost;
    }

    // request method code
    @Override
    public int getMethod() {
        return 1;
    }

    // request path
    @Override
    public String getPath() {
        return "/member/set/pwd";
    }

    // response entity type
    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }
}
