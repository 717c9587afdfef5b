/*
 * Configures the registration request, parsed into RegisterEntity, with method code 1 and the host
 * chosen by Constants.DEBUG. It defines no keys of its own; all of them come from
 * LoginConstantsInterface.
 */
package cn.fenvonix.westore.models;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.Constants;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.RegisterEntity;

public class RegisterModel extends BaseModel<RegisterEntity> implements LoginConstantsInterface{

    public RegisterModel(RequestListener l) {
        super(l);
    }

    @Override
    public int getHttpMethod() {
        return 1;
    }

    @Override
    public String getRequestPath() {

        return "/customer/register";
    }

    @Override
    public Class<RegisterEntity> getClazz() {
        return RegisterEntity.class;
    }

    @Override
    public String getServerAddress() {
        return Constants.DEBUG ? ApiEndpoints.apiHostSnapshot : ApiEndpoints.apiHost;
    }
}
