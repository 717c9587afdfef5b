/*
 * Configures the registration captcha request: method code 1, the register captcha path, a
 * BaseEntity response, and the host chosen by Constants.DEBUG. Its only keys are those inherited
 * from LoginConstantsInterface.
 */
package cn.fenvonix.westore.models;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.Constants;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

public class GetCaptchaModel extends BaseModel<BaseEntity> implements LoginConstantsInterface{
    public GetCaptchaModel(RequestListener l) {
        super(l);
    }

    @Override
    public int getHttpMethod() {
        return 1;
    }

    @Override
    public String getRequestPath() {

        return "/customer/captcha/register";
    }

    @Override
    public Class<BaseEntity> getClazz() {
        return BaseEntity.class;
    }

    @Override
    public String getServerAddress() {
        // When Constants.DEBUG is true this returns apiHostSnapshot, otherwise apiHost; the other
        // models here that use this expression switch hosts the same way.
        return Constants.DEBUG ? ApiEndpoints.apiHostSnapshot : ApiEndpoints.apiHost;
    }
}
