/*
 * Configures the third-party user request, whose response is parsed into ThirdPartyLoginEntity,
 * with method code 1 and the host chosen by Constants.DEBUG. It does not implement
 * LoginConstantsInterface. Its own keys cover type, openid and device token, plus the avatar,
 * nickname and sex fields.
 */
package cn.fenvonix.westore.models;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.Constants;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.ThirdPartyLoginEntity;

public class ThirdPartyFetchUserInfoModel extends BaseModel<ThirdPartyLoginEntity> {

    /**
     * Same string as ThirdPartyBindPhoneModel.KEY_TYPE.
     */
    public static final String KEY_TYPE = "type";

    public static final String KEY_OPENID = "openid";

    public static final String KEY_DEVICE_TOKEN = "device_token";

    /** avatar,nickname,sex **/
    public static final String KEY_AVATAR = "avatar";

    public static final String KEY_NICKNAME = "nickname";

    public static final String KEY_SEX = "sex";

    public ThirdPartyFetchUserInfoModel(RequestListener l) {
        super(l);
    }

    @Override
    public int getHttpMethod() {
        return 1;
    }

    @Override
    public String getRequestPath() {

        return "/customer/fetch/sns/user";
    }

    @Override
    public Class<ThirdPartyLoginEntity> getClazz() {
        return ThirdPartyLoginEntity.class;
    }
    
    @Override
    public String getServerAddress() {
        return Constants.DEBUG ? ApiEndpoints.apiHostSnapshot : ApiEndpoints.apiHost;
    }

}
