/*
 * Configures the forgotten-password captcha request. Its path differs from GetCaptchaModel's only
 * in the last segment, forget instead of register; both return BaseEntity, use method code 1 and
 * inherit the login key set.
 */
package cn.fenvonix.westore.models;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.Constants;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

public class SMSCaptchaForgetModel extends BaseModel<BaseEntity> implements LoginConstantsInterface {

    public SMSCaptchaForgetModel(RequestListener l) {
        super(l);
    }

    @Override
    public int getHttpMethod() {
        return 1;
    }

    @Override
    public String getRequestPath() {

        return "/customer/captcha/forget";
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
