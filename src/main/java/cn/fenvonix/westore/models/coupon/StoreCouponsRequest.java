/*
 * Posts two coupon strings, offline_coupons and shanghu_coupons, to /coupon/store and parses the
 * reply as StoreCouponsEntity. The keys are written as literals in the constructor, so there are
 * no key fields to initialize.
 */
package cn.fenvonix.westore.models.coupon;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.coupon.StoreCouponsEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class StoreCouponsRequest extends SecureModel<StoreCouponsEntity> {
    static {
        fixHelper.fixfunc(new int[]{573, 574, 575});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
    public StoreCouponsRequest(ResponseCallback callback,String offline_coupons,String shanghu_coupons) {
        super(callback);
        InstantFixClassMap.get(2093, 15363);
        // Both values are passed through as given, with no empty check, unlike the optional params
        // of CouponDetailRequest.
        addParam("offline_coupons", offline_coupons);
        addParam("shanghu_coupons", shanghu_coupons);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/coupon/store";
    }

    @Override
    public Class<StoreCouponsEntity> getEntityClass() {
        return StoreCouponsEntity.class;
    }

}
