/*
 * Describes the coupon combination request: method code 0 to /coupon/combine on the ApiConfig
 * host, with the reply mapped to ComBineCouponEntity. CombineCouponNewModel uses the same method
 * code and host but has the /coupon/combine_new path and its own entity type, so a change to the
 * shared parts may need making in both classes.
 */
package cn.fenvonix.westore.models;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.ComBineCouponEntity;

import cn.fenvonix.westore.common.ApiConfig;

import com.ali.fixHelper;

/**
 * 自由组券接口
 */
public class CombineCouponModel extends SecureModel<ComBineCouponEntity> {

    static {
        // registers the native method bodies below
        fixHelper.fixfunc(new int[]{2035, 2036, 2037, 2038});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public CombineCouponModel(ResponseCallback callback) {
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
        return "/coupon/combine";
    }

    @Override
    public Class<ComBineCouponEntity> getEntityClass() {
        return ComBineCouponEntity.class;
    }
}
