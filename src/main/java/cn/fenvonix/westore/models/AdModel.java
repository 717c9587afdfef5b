/*
 * Describes the ad list request for SecureModel: the host, method code 1, the path /ad/list and
 * AdEntity as the type the reply maps to. The host is picked on each getBaseUrl call from
 * ApiConfig, so toggling useSnapshot changes later calls without needing a new instance.
 */
package cn.fenvonix.westore.models;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.AdEntity;

import cn.fenvonix.westore.common.ApiConfig;

import com.ali.fixHelper;

public class AdModel extends SecureModel<AdEntity> {
    /**
     * Ad position names as plain strings, offered to callers of this model.
     */
    public static final String PARK = "park";
    public static final String MY = "my";
    public static final String PAY_SUCCESS = "pay_success";
    public static final String GOOD_CATEGORY = "good_category";

    static {
        // registers the native method bodies below
        fixHelper.fixfunc(new int[]{1864, 1865, 1866, 1867});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public AdModel(ResponseCallback callback) {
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
        return "/ad/list";
    }

    @Override
    public Class<AdEntity> getEntityClass() {
        return AdEntity.class;
    }
}
