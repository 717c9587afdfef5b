/*
 * Describes a secure request to the /pay/submit path with method code 1, the code FlowAllowModel
 * documents as POST, and reads the reply as a plain BaseEntity. The host is taken from ApiConfig
 * whenever it is asked for. The constructor adds no parameters, so callers must add any the
 * endpoint needs.
 */
package cn.fenvonix.westore.models;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import cn.fenvonix.westore.common.ApiConfig;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class BaseEntityModel extends SecureModel<BaseEntity> {
    static {
        fixHelper.fixfunc(new int[]{2480, 2481, 2482, 2483});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public BaseEntityModel(ResponseCallback callback) {
        super(callback);
        InstantFixClassMap.get(2574, 20033);
    }

    @Override
    public String getBaseUrl() {
        // The useSnapshot flag is read each time this method runs rather than stored at
        // construction, so changing it affects the host returned on the next call.
        return ApiConfig.useSnapshot ? ApiConfig.apiHostSnapshot : ApiConfig.apiHost;
    }

    @Override
    public String getPath() {
        return "/pay/submit";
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
