/*
 * Posts to /coupon/list with no params of its own and parses the reply as CouponListEntity. Unlike
 * its sibling requests, it has no key fields and no __clinit__, so its static block does no key
 * setup.
 */
package cn.fenvonix.westore.models.coupon;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.coupon.CouponListEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class CouponListRequest extends SecureModel<CouponListEntity> {
    static {
        fixHelper.fixfunc(new int[]{673, 674, 675});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
    /**
     * Passes only the callback up; no params are added here.
     */
    public CouponListRequest(ResponseCallback callback) {
        super(callback);
        InstantFixClassMap.get(2095, 15373);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/coupon/list";
    }

    @Override
    public Class<CouponListEntity> getEntityClass() {
        return CouponListEntity.class;
    }

}
