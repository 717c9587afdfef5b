/*
 * Sends a push setting to /push/setting with method code 1 and reads the reply as a plain
 * BaseEntity. The constants give the parameter key and its two values. The constructor adds
 * nothing, so the caller must add enable_app_push itself before the request is made.
 */
package cn.fenvonix.westore.models;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import cn.fenvonix.westore.common.ApiConfig;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class PushSettingModel extends SecureModel<BaseEntity> {

    @Override
    public String getBaseUrl() {
        return ApiConfig.useSnapshot ? ApiConfig.apiHostSnapshot : ApiConfig.apiHost;
    }

    @Override
    public String getPath() {
        return "/push/setting";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }

    /**
     * ENABLE and DISABLE are the two values paired with ENABLE_APP_PUSH_KEY. They are ints, while
     * these models pass strings to addParam (GrouponModel uses "" + pageIndex), so convert them
     * the same way, for example 1 becomes "1".
     */
    public static final int ENABLE=1;
    public static final int DISABLE=0;
    public static final String ENABLE_APP_PUSH_KEY="enable_app_push";

    static {
        fixHelper.fixfunc(new int[]{2476, 2477, 2478, 2479});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public PushSettingModel(ResultCallback callback) {
        super(callback);
        InstantFixClassMap.get(2592, 20128);
    }
}
