/*
 * Describes the store code binding request as a DialogModel: method code 1 to
 * /member/bind/storecode on the ApiConfig host, with the reply read as BaseEntity.
 */
package cn.fenvonix.westore.models;

import cn.fenvonix.westore.common.ApiConfig;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.DialogModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

/**
 * 门店码绑定接口
 */
public class StoreCodeBindModel extends DialogModel<BaseEntity> {
    /**
     * Field name string for the store code, exposed for callers building the request.
     */
    public static final String STORE_CODE = "store_code";

    public StoreCodeBindModel(ResultCallback callback) {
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
        return "/member/bind/storecode";
    }

    // response entity type
    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }
}
