/*
 * Configures the /member/logout request on DialogModel, with a BaseEntity response, method code 1
 * and the debug-dependent host.
 */
package cn.fenvonix.westore.models.api;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.AccountKeys;
import cn.fenvonix.westore.models.callback.DialogModel;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

/**
 * 退出登录
 */

public class LogoutModel extends DialogModel<BaseEntity> implements AccountKeys{

    public LogoutModel(ResultCallback callback) {
        super(callback);
    }

    @Override
    public String getPath() {
        return  "/member/logout";
    }

    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }

    @Override
    public int getMethod() {
        // Uses method code 1, the same as the other DialogModel requests in these files.
        return 1;
    }

    @Override
    public String getBaseUrl() {
        // Reads ApiEndpoints.debugFlag on each call: true selects apiHostSnapshot and false
        // selects apiHost.
        return ApiEndpoints.debugFlag? ApiEndpoints.apiHostSnapshot:ApiEndpoints.apiHost;
    }
}
