/*
 * Configures the /member/thirdparty/register request on DialogModel, with UserInfoEntity as the
 * response type, method code 1, and a host chosen by ApiEndpoints.debugFlag. The class also
 * declares public string constants that hold parameter key names, and none of them is read inside
 * the class itself.
 */
package cn.fenvonix.westore.models.api;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.AccountKeys;
import cn.fenvonix.westore.models.callback.DialogModel;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.entity.mine.UserInfoEntity;

/**
 * 第三方登录接口
 */

public class ThirdPartyRegisterModel extends DialogModel<UserInfoEntity> implements AccountKeys {

    /**
     * These key names are compile-time constants, so other classes that reference them get the
     * string values inlined when they compile.
     */
    public static final String KEY_TYPE= "type";
    public static final String OPEN_ID = "openid";
    public static final String HEAD_IMG_URL = "headimgurl";
    public static final String DEVICE3 = "device";
    public static final String NICKNAME = "nickname";
    public static final String GENDER = "gender";

    public ThirdPartyRegisterModel(ResultCallback callback) {
        super(callback);
    }

    @Override
    public String getPath(){ return "/member/thirdparty/register"; }

    @Override
    public Class<UserInfoEntity> getEntityClass() {
        return UserInfoEntity.class;
    }

    @Override
    public int getMethod(){
        return 1;
    }

    @Override
    public String getBaseUrl() {
        // Uses the snapshot host when the flag is true and apiHost otherwise.
        return ApiEndpoints.debugFlag? ApiEndpoints.apiHostSnapshot:ApiEndpoints.apiHost ;
    }
}
