/*
 * Configures the /distribution/my request for SecureModel, with DistributionMyEntity as the
 * response type and a host picked by ApiEndpoints.debugFlag.
 */
package cn.fenvonix.westore.models.api;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.distribution.DistributionMyEntity;

/**
 * 获取我发起的拆分列表
 */

public class DistributionMyModel extends SecureModel<DistributionMyEntity> {

    public DistributionMyModel(ResponseCallback callback) {
        super(callback);
    }

    @Override
    public String getPath() {
        return "/distribution/my";
    }

    @Override
    public Class<DistributionMyEntity> getEntityClass() {
        return DistributionMyEntity.class;
    }

    @Override
    public int getMethod() {
        // Every model here returns method code 1 except InvitationModel, which returns 0.
        return 1;
    }

    @Override
    public String getBaseUrl() {
        // When debugFlag is true the snapshot host is used; when it is false, apiHost is used.
        return ApiEndpoints.debugFlag? ApiEndpoints.apiHostSnapshot:ApiEndpoints.apiHost ;
    }
}
