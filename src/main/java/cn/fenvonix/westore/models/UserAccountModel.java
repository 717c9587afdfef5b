/*
 * Describes the password login request: method code 1 to /member/login, with the reply read as
 * UserInfoEntity. Its host comes from ApiEndpoints.getStoreApiBase() rather than from the
 * ApiConfig snapshot switch, so this class never reads ApiConfig.useSnapshot itself.
 */
package cn.fenvonix.westore.models;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.mine.UserInfoEntity;

import com.ali.fixHelper;

/**
 * 用户账户信息接口
 */
public class UserAccountModel extends SecureModel<UserInfoEntity> implements AccountKeys {

    static {
        // registers the native method bodies below
        fixHelper.fixfunc(new int[]{2441, 2442, 2443, 2444});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Only the callback is passed on; the AccountKeys names give callers the field names for the
     * form.
     */
    public UserAccountModel(ResultCallback callback) {
        super(callback);
    }

    // request host: the store API setting
    @Override
    public String getBaseUrl() {
        return ApiEndpoints.getStoreApiBase();
    }

    // POST
    @Override
    public int getMethod() {
        return 1;
    }

    // password login, beside /member/thirdparty/login
    @Override
    public String getPath() {
        return "/member/login";
    }

    @Override
    public Class<UserInfoEntity> getEntityClass() {
        return UserInfoEntity.class;
    }
}
