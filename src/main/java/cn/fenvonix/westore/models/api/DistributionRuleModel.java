/*
 * Configures the /distribution/rule request for SecureModel with method code 1 and the
 * debug-dependent host.
 */
package cn.fenvonix.westore.models.api;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.distribution.DistributionHelp;

/**
 * 获取营销规则
 */

public class DistributionRuleModel extends SecureModel<DistributionHelp> {

    public DistributionRuleModel(ResponseCallback callback) {
        super(callback);
    }

    @Override
    public String getPath() {
        return "/distribution/rule";
    }

    @Override
    public Class<DistributionHelp> getEntityClass() {
        // The reply is parsed into DistributionHelp, the same type DistributionHelpModel uses, so
        // both endpoints must return a shape that class can hold.
        return DistributionHelp.class;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getBaseUrl() {
        return ApiEndpoints.debugFlag ? ApiEndpoints.apiHostSnapshot : ApiEndpoints.apiHost ;
    }
}
