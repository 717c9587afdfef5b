/*
 * Supplies SecureModel with the path, response type, method code 1 and host for the
 * /distribution/info request. The class adds no parameters of its own.
 */
package cn.fenvonix.westore.models.api;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.distribution.DistributionInfoEntity;

/**
 * 获取单个任务详情
 */

public class DistributionInfoModel extends SecureModel<DistributionInfoEntity> {

    public DistributionInfoModel(ResponseCallback callback) {
        super(callback);
    }

    @Override
    public String getPath() {
        return "/distribution/info";
    }

    @Override
    public Class<DistributionInfoEntity> getEntityClass() {
        return DistributionInfoEntity.class;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getBaseUrl() {
        // Uses apiHostSnapshot when ApiEndpoints.debugFlag is true and apiHost otherwise.
        return ApiEndpoints.debugFlag ? ApiEndpoints.apiHostSnapshot : ApiEndpoints.apiHost ;
    }
}
