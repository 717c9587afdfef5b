/*
 * Describes a request with method code 0 to /member/captcha/image on the ApiConfig host, with the
 * reply mapped to UserInfoEntity. The class adds no fields, and each override returns a fixed
 * value except getBaseUrl, which reads ApiConfig.useSnapshot again on every call.
 */
package cn.fenvonix.westore.models;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.mine.UserInfoEntity;

import cn.fenvonix.westore.common.ApiConfig;

import com.ali.fixHelper;

/**
 * 用户信息接口
 */
public class UserInfoModel extends SecureModel<UserInfoEntity> {

    static {
        // registers the native method bodies below
        fixHelper.fixfunc(new int[]{1826, 1827, 1828, 1829});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Takes the ResponseCallback type, not the ResultCallback used by most account models here.
     */
    public UserInfoModel(ResponseCallback callback) {
        super(callback);
    }

    @Override
    public String getBaseUrl() {
        return ApiConfig.useSnapshot ? ApiConfig.apiHostSnapshot : ApiConfig.apiHost;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getPath() {
        return "/member/captcha/image";
    }

    @Override
    public Class<UserInfoEntity> getEntityClass() {
        return UserInfoEntity.class;
    }
}
