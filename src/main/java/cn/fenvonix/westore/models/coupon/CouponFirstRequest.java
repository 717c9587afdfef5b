/*
 * Requests /coupon/first with method 0 against the store API host from ApiEndpoints, and parses
 * the reply as CouponFirstEntity. The constructor adds no params of its own.
 */
package cn.fenvonix.westore.models.coupon;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.coupon.CouponFirstEntity;

import cn.fenvonix.westore.common.ApiEndpoints;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class CouponFirstRequest extends SecureModel<CouponFirstEntity> {
    static {
        fixHelper.fixfunc(new int[]{610, 611, 612, 613});
        __clinit__();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public CouponFirstRequest(ResultCallback callback) {
        super(callback);
        InstantFixClassMap.get(2094, 15367);
    }


    @Override
    public int getMethod() {
        // Returns 0 rather than the 1 that the POST requests in this package return.
        return 0;
    }

    @Override
    public String getBaseUrl() {
        // The host comes from ApiEndpoints, as in ContentCouponRequest, not from the parent.
        return ApiEndpoints.getStoreApiBase();
    }

    @Override
    public String getPath() {
        return "/coupon/first";
    }

    @Override
    public Class<CouponFirstEntity> getEntityClass() {
        return CouponFirstEntity.class;
    }

    public static String actIdKey;
    public static String userIdKey;
    public static String tokenKey;

    public static void __clinit__() {
        actIdKey = "act_id";
        userIdKey = "user_id";
        tokenKey = "token";
    }
}
