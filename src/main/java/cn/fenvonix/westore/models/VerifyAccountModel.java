/*
 * Describes the account verification request as a DialogModel: method code 1 to
 * /member/verify/account on the ApiConfig host, with the reply read as BaseEntity. Like
 * TemplateModel, it has two constructors, so callers holding either callback type can build it.
 */
package cn.fenvonix.westore.models;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.ApiConfig;
import cn.fenvonix.westore.models.callback.DialogModel;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

/**
 *
 * 账户验证接口
 *
 */
public class VerifyAccountModel extends DialogModel<BaseEntity> implements AccountKeys {

    public VerifyAccountModel(ResponseCallback callback) {
        super(callback);
    }

    public VerifyAccountModel(ResultCallback callback) {
        super(callback);
    }

    // request host
    @Override
    public String getBaseUrl() {
        // Read again on each call, so a change to the snapshot switch takes effect at the next
        // getBaseUrl without rebuilding the model.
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
        return "/member/verify/account";
    }

    // response entity type
    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }
}
