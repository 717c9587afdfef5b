package cn.fenvonix.westore.models;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.DialogModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

/**
 * Checks the captcha typed by the member ("captcha", with "member_id" when a session is stored).
 * The reply is a plain BaseEntity; code 200 means success.
 */
public class CheckCaptchaModel extends DialogModel<BaseEntity> {

    public CheckCaptchaModel(ResponseCallback listener) {
        super(listener);
    }

    @Override
    public String getPath() {
        return "/member/captcha/check";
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
