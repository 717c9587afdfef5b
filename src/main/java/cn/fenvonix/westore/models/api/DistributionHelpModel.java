/*
 * Supplies SecureModel with the settings for the /distribution/help request: the path,
 * DistributionHelp as the response type, method code 1, and a host chosen by the debug flag. No
 * request parameters are added in this class.
 */
package cn.fenvonix.westore.models.api;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.distribution.DistributionHelp;

/**
 * 分销裂变帮助文本
 */

public class DistributionHelpModel extends SecureModel<DistributionHelp> {

    public DistributionHelpModel(ResponseCallback callback) {
        super(callback);
    }

    @Override
    public String getPath() {
        return "/distribution/help";
    }

    @Override
    public Class<DistributionHelp> getEntityClass() {
        // DistributionRuleModel parses its reply into this same type.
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
