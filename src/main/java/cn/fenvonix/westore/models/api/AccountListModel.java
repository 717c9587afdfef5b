/*
 * Configures the member card list request for SecureModel. It supplies the endpoint path, the
 * response entity class, method code 1 and the host, and setMemberId adds the only request
 * parameter.
 */
package cn.fenvonix.westore.models.api;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.mine.AccountListEntity;

/**
 * 会员卡列表
 */

public class AccountListModel extends SecureModel<AccountListEntity> {

    public AccountListModel(ResponseCallback callback) {
        super(callback);
    }

    @Override
    public String getPath() {
        return "/member/fetch/accountlist";
    }

    @Override
    public Class<AccountListEntity> getEntityClass() {
        return AccountListEntity.class;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    public void setMemberId(String memberId) {
        addParam("member_id", memberId);
    }

    @Override
    public String getBaseUrl() {
        // Ignores ApiEndpoints.debugFlag, so this request never goes to the snapshot host.
        return ApiEndpoints.apiHost;
    }
}
