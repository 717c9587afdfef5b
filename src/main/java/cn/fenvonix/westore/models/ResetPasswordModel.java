/*
 * Describes the password reset request: method code 1 to /member/reset/pwd on the ApiConfig host,
 * with the reply read as BaseEntity. Through AccountKeys it also exposes the shared account field
 * names.
 */
package cn.fenvonix.westore.models;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import cn.fenvonix.westore.common.ApiConfig;

import com.ali.fixHelper;

/**
 * 重置密码接口
 */
public class ResetPasswordModel extends SecureModel<BaseEntity> implements AccountKeys {

    /**
     * NEW_PASSWORD equals the one in ChangePasswordModel, and CAPTCHA2 holds the same text as the
     * inherited AccountKeys.CAPTCHA, so either name gives the identical captcha field.
     */
    public static final String NEW_PASSWORD = "new_pwd";
    public static final String CAPTCHA2 = "captcha";

    static {
        // registers the native method bodies below
        fixHelper.fixfunc(new int[]{1969, 1970, 1971, 1972});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ResetPasswordModel(ResultCallback callback) {
        super(callback);
    }

    @Override
    public String getBaseUrl() {
        return ApiConfig.useSnapshot ? ApiConfig.apiHostSnapshot : ApiConfig.apiHost;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/member/reset/pwd";
    }

    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }
}
