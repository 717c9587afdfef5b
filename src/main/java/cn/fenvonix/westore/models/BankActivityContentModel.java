/*
 * Describes the bank activity text request: method code 1 to /bank/cmb/actvity/content, with the
 * reply mapped to ZhContentEntity. It declares no fields, and every override returns a constant
 * except the host, which follows ApiConfig.useSnapshot at the moment getBaseUrl is called.
 */
package cn.fenvonix.westore.models;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.ApiConfig;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.ZhContentEntity;

/**
 * 银行活动文本接口
 *
 */
public class BankActivityContentModel extends SecureModel<ZhContentEntity> {

    public BankActivityContentModel(ResponseCallback callback) {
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
        return "/bank/cmb/actvity/content";
    }

    // response entity type
    @Override
    public Class<ZhContentEntity> getEntityClass() {
        return ZhContentEntity.class;
    }
}
