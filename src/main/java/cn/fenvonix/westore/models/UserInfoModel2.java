/*
 * Sends a request to /user/info/detail with method code 1 through DialogModel and maps the reply
 * to UserInfoEntity, the same entity UserLocationModel reads. Unlike UserLocationModel, it does
 * not implement AccountKeys. It offers only a ResultCallback constructor, and that constructor
 * adds no parameters.
 */
package cn.fenvonix.westore.models;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.callback.DialogModel;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.entity.mine.UserInfoEntity;

import cn.fenvonix.westore.common.ApiConfig;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class UserInfoModel2 extends DialogModel<UserInfoEntity> {

    static {
        fixHelper.fixfunc(new int[]{2520, 2521, 2522, 2523});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public UserInfoModel2(ResultCallback callback) {
        super(callback);
        InstantFixClassMap.get(2593, 20133);
    }
    @Override
    public String getBaseUrl() {
        // Both hosts come from ApiConfig, and the flag is read on every call rather than fixed
        // when the model is built.
        return ApiConfig.useSnapshot ? ApiConfig.apiHostSnapshot : ApiConfig.apiHost;
    }

    @Override
    public String getPath() {
        return "/user/info/detail";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Class<UserInfoEntity> getEntityClass() {
        return UserInfoEntity.class;
    }

}
