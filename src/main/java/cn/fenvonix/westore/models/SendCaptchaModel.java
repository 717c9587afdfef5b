package cn.fenvonix.westore.models;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.DialogModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

/**
 * Sends an SMS captcha to the phone given as "phone", with the SMS template given as "sms_template".
 * The reply is a plain BaseEntity; code 200 means success.
 */
public class SendCaptchaModel extends DialogModel<BaseEntity> {

    public SendCaptchaModel(ResponseCallback listener) {
        super(listener);
    }

    @Override
    public String getPath() {
        return "/member/captcha/send";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }
}
