/*
 * Describes the password change request: method code 1 to /member/modify/pwd on the ApiConfig
 * host, with the reply read as the generic BaseEntity, because no payload class of its own is
 * given.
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
 * 修改密码接口
 */
public class ChangePasswordModel extends SecureModel<BaseEntity> {

    /**
     * Field names for the old and new password; NEW_PASSWORD holds the same text as
     * ResetPasswordModel.NEW_PASSWORD, so both models name the new password identically.
     */
    public static final String OLD_PASSWORD = "old_pwd";
    public static final String NEW_PASSWORD = "new_pwd";

    static {
        // registers the native method bodies below
        fixHelper.fixfunc(new int[]{2319, 2320, 2321, 2322});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ChangePasswordModel(ResultCallback callback) {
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
        return "/member/modify/pwd";
    }

    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }
}
