/*
 * Asks for the number of coupons a user holds by sending the user id and access token as params to
 * /coupon/count, and reads the reply as CouponCountEntity. The static block calls __clinit__ to
 * fill both key fields before any constructor runs, so addParam never receives a null key.
 */
package cn.fenvonix.westore.models.coupon;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.coupon.CouponCountEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class CouponCountRequest extends SecureModel<CouponCountEntity>{
    static {
        fixHelper.fixfunc(new int[]{754, 755, 756});
        __clinit__();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
    /**
     * Adds no params; only the two overloads below send the user id and token.
     */
    public CouponCountRequest(ResponseCallback callback) {
        super(callback);
        InstantFixClassMap.get(2091, 15352);
    }

    public CouponCountRequest(ResponseCallback callback,long userId,String accessToken) {
        super(callback);
        InstantFixClassMap.get(2091, 15353);
        // The long becomes decimal text, so userId 1024 is sent as "1024".
        addParam(userIdKey, "" + userId);
        addParam(PARAM_ACCESS_TOKEN, accessToken);
    }

    /**
     * 获取优惠券数量，回调使用{@link cn.fenvonix.westore.models.callback.ResultCallback}
     */
    public CouponCountRequest(ResultCallback callback,long userId,String accessToken) {
        // Sends the same params as the ResponseCallback overload; only the callback type differs.
        super(callback);
        InstantFixClassMap.get(2091, 15351);
        addParam(userIdKey, "" + userId);
        addParam(PARAM_ACCESS_TOKEN, accessToken);
    }

    /** POST: the user id and token go in the form. */
    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/coupon/count";
    }

    @Override
    public Class<CouponCountEntity> getEntityClass() {
        return CouponCountEntity.class;
    }

    public static String userIdKey;
    public static String PARAM_ACCESS_TOKEN;

    public static void __clinit__() {
        userIdKey = "user_id";
        PARAM_ACCESS_TOKEN = "access_token";
    }
}
