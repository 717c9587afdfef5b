/*
 * Configures the forgotten-password reset request for the shared BaseModel machinery: it supplies
 * method code 1, the reset path and a plain BaseEntity response class, and chooses the snapshot or
 * live host from Constants.DEBUG. Its two keys extend the phone, password, device and captcha keys
 * it inherits.
 */
package cn.fenvonix.westore.models;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.Constants;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

public class GetBackPasswordModel extends BaseModel<BaseEntity> implements
        LoginConstantsInterface {

    /**
     * Holds the same string as the inherited KEY_VERIFYCODE, so both names refer to one field.
     */
    public static final String KEY_CAPTCHA = "captcha";

    public static final String KEY_NEW_PASSWORD = "new_pwd";

    public GetBackPasswordModel(RequestListener l) {
        super(l);
    }

    @Override
    public int getHttpMethod() {
        return 1;
    }

    @Override
    public String getRequestPath() {
        return "/customer/forget/password";
    }

    @Override
    public Class<BaseEntity> getClazz() {
        return BaseEntity.class;
    }
    
    @Override
    public String getServerAddress() {
        return Constants.DEBUG ? ApiEndpoints.apiHostSnapshot : ApiEndpoints.apiHost;
    }

}
