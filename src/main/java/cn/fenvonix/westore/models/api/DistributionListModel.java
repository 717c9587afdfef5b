/*
 * Configures the /distribution/fetch/list request for SecureModel. It gives DistributionListEntity
 * as the response type, method code 1, and a host picked by the debug flag.
 */
package cn.fenvonix.westore.models.api;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.distribution.DistributionListEntity;

/**
 * 获取裂变任务列表
 */

public class DistributionListModel extends SecureModel<DistributionListEntity> {

    public DistributionListModel(ResponseCallback callback) {
        super(callback);
    }

    @Override
    public String getPath() {
        return "/distribution/fetch/list";
    }

    @Override
    public Class<DistributionListEntity> getEntityClass() {
        return DistributionListEntity.class;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getBaseUrl() {
        // The flag is read on every call rather than stored in the instance.
        return ApiEndpoints.debugFlag ? ApiEndpoints.apiHostSnapshot : ApiEndpoints.apiHost ;
    }
}
