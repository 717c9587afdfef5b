/*
 * Configures the /member/switch/card request on DialogModel, with a BaseEntity response, method
 * code 1 and the debug-dependent host. No parameters are added in this class.
 */
package cn.fenvonix.westore.models.api;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.DialogModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

/**
 * 切换会员卡
 */

public class SwitchCardModel extends DialogModel<BaseEntity> {

    public SwitchCardModel(ResponseCallback callback) {
        super(callback);
    }

    @Override
    public String getPath() {
        return "/member/switch/card";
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
        // Uses apiHostSnapshot when ApiEndpoints.debugFlag is true and apiHost otherwise, reading
        // the flag on each call.
        return ApiEndpoints.debugFlag? ApiEndpoints.apiHostSnapshot:ApiEndpoints.apiHost ;
    }
}
