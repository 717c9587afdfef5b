/*
 * Sends a request to /user/location with method code 1 and reads the reply as a UserInfoEntity,
 * with the host picked from ApiConfig on each call. The constructor adds no parameters, so callers
 * supply the coordinates under LONGITUDE_KEY and LATITUDE_KEY.
 */
package cn.fenvonix.westore.models;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.mine.UserInfoEntity;

import cn.fenvonix.westore.common.ApiConfig;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class UserLocationModel extends SecureModel<UserInfoEntity> implements AccountKeys {

    static {
        fixHelper.fixfunc(new int[]{2726, 2727, 2728, 2729});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public UserLocationModel(ResultCallback callback) {
        super(callback);
        InstantFixClassMap.get(2596, 20147);
    }

    @Override
    public String getBaseUrl() {
        return ApiConfig.useSnapshot ? ApiConfig.apiHostSnapshot : ApiConfig.apiHost;
    }

    @Override
    public String getPath() {
        return "/user/location";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Class<UserInfoEntity> getEntityClass() {
        return UserInfoEntity.class;
    }

    /**
     * These are the same key strings as in FlowResultModel. Values go to addParam as strings in
     * these models, so a double such as 116.4 must be converted first.
     */
    public static final String LONGITUDE_KEY = "longitude";
    public static final String LATITUDE_KEY = "latitude";
}
