/*
 * Sends a request to /user/red_point with method code 1 and parses a RedPointEntity, taking its
 * host from ApiConfig at request time. Nothing is added to the request here. It implements
 * AccountKeys, so any keys declared there can be named directly when callers add parameters.
 */
package cn.fenvonix.westore.models;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.RedPointEntity;

import cn.fenvonix.westore.common.ApiConfig;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class RedPointModel extends SecureModel<RedPointEntity> implements AccountKeys {

    static {
        fixHelper.fixfunc(new int[]{2700, 2701, 2702, 2703});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public RedPointModel(ResultCallback callback) {
        super(callback);
        InstantFixClassMap.get(2595, 20142);
    }

    @Override
    public String getBaseUrl() {
        // This is the same host choice as the other ApiConfig-based models, so change them
        // together to keep their requests on one host.
        return ApiConfig.useSnapshot ? ApiConfig.apiHostSnapshot : ApiConfig.apiHost;
    }

    @Override
    public String getPath() {
        return "/user/red_point";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Class<RedPointEntity> getEntityClass() {
        return RedPointEntity.class;
    }
}
