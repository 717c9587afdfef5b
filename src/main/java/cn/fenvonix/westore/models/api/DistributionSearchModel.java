/*
 * Configures the rebate search request for SecureModel: its path, DistributionSearchEntity as the
 * response type, method code 1, and a host chosen by ApiEndpoints.debugFlag.
 */
package cn.fenvonix.westore.models.api;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.distribution.DistributionSearchEntity;

/**
 * 分销活动商品详情查询
 */

public class DistributionSearchModel extends SecureModel<DistributionSearchEntity> {

    public DistributionSearchModel(ResponseCallback callback) {
        super(callback);
    }

    @Override
    public String getPath() {
        // Unlike the other distribution models, this path sits under /westore/searchv11 rather
        // than /distribution.
        return "/westore/searchv11/rebate";
    }

    @Override
    public Class<DistributionSearchEntity> getEntityClass() {
        return DistributionSearchEntity.class;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getBaseUrl() {
        // Uses the snapshot host only when the flag is true.
        return ApiEndpoints.debugFlag ? ApiEndpoints.apiHostSnapshot : ApiEndpoints.apiHost ;
    }
}
