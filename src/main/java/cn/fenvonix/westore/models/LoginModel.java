/*
 * Configures the login request, parsed into LoginEntity rather than the plain BaseEntity most of
 * these models use, with method code 1. It inherits the phone, password, device and captcha keys.
 */
package cn.fenvonix.westore.models;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.Constants;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.LoginEntity;

public class LoginModel extends BaseModel<LoginEntity> implements LoginConstantsInterface {

    public LoginModel(RequestListener l) {
        super(l);
    }

    @Override
    public int getHttpMethod() {
        return 1;
    }

    @Override
    public String getRequestPath() {
        return "/customer/login";
    }

    @Override
    public Class<LoginEntity> getClazz() {
        return LoginEntity.class;
    }

    @Override
    public String getServerAddress() {
        // Same Constants.DEBUG switch as the other account models, choosing apiHostSnapshot when
        // true.
        return Constants.DEBUG ? ApiEndpoints.apiHostSnapshot : ApiEndpoints.apiHost;
    }

}
