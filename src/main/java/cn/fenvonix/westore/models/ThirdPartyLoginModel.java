/*
 * Describes the third-party login request: method code 1 to /member/thirdparty/login on the
 * ApiConfig host, with the reply read as UserInfoEntity, the same type that the password login in
 * UserAccountModel returns.
 */
package cn.fenvonix.westore.models;

import cn.fenvonix.westore.common.ApiConfig;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.mine.UserInfoEntity;

/**
 * 三方登录接口
 */
public class ThirdPartyLoginModel extends SecureModel<UserInfoEntity> implements AccountKeys {

    /**
     * Profile field names for the login form; DEVICE2 has the same text as the inherited
     * AccountKeys.DEVICE, so both names refer to one field.
     */
    public static final String KEY_TYPE = "type";
    public static final String OPEN_ID = "openid";
    public static final String HEAD_IMG_URL = "headimgurl";
    public static final String DEVICE2 = "device";
    public static final String NICKNAME = "nickname";
    public static final String GENDER ="gender";

    public ThirdPartyLoginModel(ResultCallback callback) {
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
        return "/member/thirdparty/login";
    }

    // response entity type
    @Override
    public Class<UserInfoEntity> getEntityClass() {
        return UserInfoEntity.class;
    }
}
