/*
 * Requests a card-binding captcha. The model adds no parameters, sends method code 1 to
 * /vip/captcha/bindcard, and parses the reply as the plain BaseEntity.
 */
package cn.fenvonix.westore.models.mine.usercard;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.Constants;
import cn.fenvonix.westore.models.LoginConstantsInterface;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

/**
 * 获取验证码
 * 
 */
public class GetBindingCaptchaModel extends BaseModel<BaseEntity> implements
        LoginConstantsInterface {

    public GetBindingCaptchaModel(RequestListener listener) {
        super(listener);
    }

    @Override
    public int getHttpMethod() {
        return 1;
    }

    @Override
    public String getRequestPath() {
        return "/vip/captcha/bindcard";
    }

    @Override
    public Class<BaseEntity> getClazz() {
        return BaseEntity.class;
    }

    @Override
    public String getServerAddress() {
        // Constants.DEBUG picks apiHostSnapshot when set and apiHost otherwise. Each card model
        // here repeats this same choice.
        return Constants.DEBUG ? ApiEndpoints.apiHostSnapshot : ApiEndpoints.apiHost;
    }

}
