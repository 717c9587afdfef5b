/*
 * Describes the newer coupon combination request: method code 0 to /coupon/combine_new, with the
 * reply mapped to ComBineCouponEntityNew. Only the path and entity differ from CombineCouponModel,
 * and the host is taken from ApiConfig on each call.
 */
package cn.fenvonix.westore.models;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.ComBineCouponEntityNew;

import cn.fenvonix.westore.common.ApiConfig;

import com.ali.fixHelper;

/**
 * 获取自由组券新接口
 */
public class CombineCouponNewModel extends SecureModel<ComBineCouponEntityNew> {

    static {
        // registers the native method bodies below
        fixHelper.fixfunc(new int[]{1860, 1861, 1862, 1863});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public CombineCouponNewModel(ResponseCallback callback) {
        super(callback);
    }

    /**
     * Same snapshot switch as the other ApiConfig models: apiHostSnapshot when useSnapshot is set,
     * apiHost otherwise.
     */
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
        return "/coupon/combine_new";
    }

    @Override
    public Class<ComBineCouponEntityNew> getEntityClass() {
        return ComBineCouponEntityNew.class;
    }
}
