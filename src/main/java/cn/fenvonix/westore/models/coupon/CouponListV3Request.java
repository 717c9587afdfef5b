/*
 * Posts to /coupon/coupon_list_v3 with no params of its own and parses the reply as
 * CouponListEntity. Each overridden method first asks InstantFixClassMap for an IncrementalChange
 * under its own number. When one is returned, the call is forwarded through _access$dispatch and
 * the result is cast; otherwise the literal default is returned.
 */
package cn.fenvonix.westore.models.coupon;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.coupon.CouponListEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class CouponListV3Request extends SecureModel<CouponListEntity> {
    public CouponListV3Request(ResponseCallback responseCallback) {
        super(responseCallback);
        InstantFixClassMap.get(2096, 15377);
    }

    @Override
    public int getMethod() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2096, 15378);
        // A dispatched result is read as a Number, so any numeric type it returns is narrowed by
        // intValue.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(15378, new Object[]{this})).intValue() : 1;
    }

    @Override
    public String getPath() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2096, 15379);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15379, new Object[]{this}) : "/coupon/coupon_list_v3";
    }

    @Override
    public Class<CouponListEntity> getEntityClass() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2096, 15380);
        return incrementalChange != null ? (Class) incrementalChange._access$dispatch(15380, new Object[]{this}) : CouponListEntity.class;
    }
}
