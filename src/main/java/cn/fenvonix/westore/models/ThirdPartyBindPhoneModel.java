/*
 * Configures the third-party phone binding request, sent to the sns login captcha path with a
 * BaseEntity response. It adds a type key to the inherited login keys.
 */
package cn.fenvonix.westore.models;

import cn.fenvonix.westore.common.Constants;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

public class ThirdPartyBindPhoneModel extends BaseModel<BaseEntity> implements LoginConstantsInterface {
    public static final String KEY_TYPE = "type";

    public ThirdPartyBindPhoneModel(RequestListener l) {
        super(l);
    }

    @Override
    public int getHttpMethod() {
        return 1;
    }

    @Override
    public String getRequestPath() {
        return "/customer/captcha/sns/login";
    }

    @Override
    public Class<BaseEntity> getClazz() {
        return BaseEntity.class;
    }

    /**
     * Unlike most models in this package, this takes the host from Constants.SERVER_ADDRESS()
     * instead of a Constants.DEBUG choice between the two ApiEndpoints hosts.
     */
    @Override
    public String getServerAddress() {
        // The API host setting, as the other requests use.
        return Constants.SERVER_ADDRESS();
    }
}
