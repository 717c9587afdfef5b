/*
 * Configures the /distribution request for SecureModel, with DistributionEntity as the response
 * type, method code 1 and the debug-dependent host.
 */
package cn.fenvonix.westore.models.api;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.distribution.DistributionEntity;

/**
 * 分销
 */

public class DistributionModel extends SecureModel<DistributionEntity> {

    public DistributionModel(ResponseCallback callback) {
        super(callback);
    }

    @Override
    public String getPath() {
        return "/distribution";
    }

    @Override
    public Class<DistributionEntity> getEntityClass() {
        return DistributionEntity.class;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getBaseUrl() {
        // Follows the same host rule as the other distribution models: apiHostSnapshot when
        // ApiEndpoints.debugFlag is set, and apiHost otherwise.
        return ApiEndpoints.debugFlag? ApiEndpoints.apiHostSnapshot:ApiEndpoints.apiHost ;
    }
}
