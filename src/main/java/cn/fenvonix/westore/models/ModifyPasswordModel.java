/*
 * Configures the password change request with method code 1, a BaseEntity response and the host
 * chosen by Constants.DEBUG. It does not implement LoginConstantsInterface, so its own two keys
 * are the only ones it defines.
 */
package cn.fenvonix.westore.models;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.Constants;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

public class ModifyPasswordModel extends BaseModel<BaseEntity> {

    public static final String KEY_OLD_PASSWORD = "old_pwd";
    /**
     * Same string as GetBackPasswordModel.KEY_NEW_PASSWORD.
     */
    public static final String KEY_NEW_PASSWORD = "new_pwd";


    public ModifyPasswordModel(RequestListener l) {
        super(l);
    }

    @Override
    public int getHttpMethod() {
        return 1;
    }

    @Override
    public String getRequestPath() {

        return "/customer/modify/password";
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
