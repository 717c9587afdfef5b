/*
 * Fetches one coupon's details by cp_id, sending the other fields only when they carry a value,
 * and parses the reply as CouponEntity. The key names live in static fields that __clinit__ sets
 * during class initialization, before the constructor can read them.
 */
package cn.fenvonix.westore.models.coupon;

import a.does.not.Exists2;

import android.os.Build;
import android.text.TextUtils;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class CouponDetailRequest extends SecureModel<CouponEntity> {
    static {
        fixHelper.fixfunc(new int[]{541, 542, 543});
        __clinit__();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
    public CouponDetailRequest(ResultCallback callback,long cpId,long userId,String orderId,String cpCode,String couponSource) {
        super(callback);
        InstantFixClassMap.get(2092, 15358);
        // cp_id is always sent, even when cpId is 0 or negative.
        addParam(cpIdKey, "" + cpId);
        // -1 means no user id is sent
        if (userId != -1L) {
            addParam(userIdKey, "" + userId);
        }
        // TextUtils.isEmpty is true for both null and "", so either leaves the param out; for
        // example (cb, 7, -1, "", "A1", null) sends only cp_id "7" and cp_code "A1".
        if (!TextUtils.isEmpty(orderId)) {
            addParam(orderIdKey, orderId);
        }
        if (!TextUtils.isEmpty(cpCode)) {
            addParam(cpCodeKey, cpCode);
        }
        if (!TextUtils.isEmpty(couponSource)) {
            addParam(couponSourceKey, couponSource);
        }
    }


    @Override
    public int getMethod() {
        // Returns 1, the value that CouponCountRequest's comment marks as POST.
        return 1;
    }


    @Override
    public String getPath() {
        return "/coupon/detail";
    }

    @Override
    public Class<CouponEntity> getEntityClass() {
        return CouponEntity.class;
    }

    public static String cpIdKey;
    public static String userIdKey;
    public static String orderIdKey;
    public static String cpCodeKey;
    public static String couponSourceKey;

    public static void __clinit__() {
        cpIdKey = "cp_id";
        userIdKey = "user_id";
        orderIdKey = "order_id";
        cpCodeKey = "cp_code";
        couponSourceKey = "coupon_source";
    }
}
