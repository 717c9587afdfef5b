package cn.fenvonix.westore.ui.coupon.mine;

import cn.fenvonix.westore.animate.coupon.AnimConfigResponse;

import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The anonymous subclass keeps the generic list type at runtime, so Gson can parse a JSON array
 * into Coupon objects.
 */
public class CouponExchangeActivity$2 extends TypeToken<List<AnimConfigResponse.Coupon>> {
    public final CouponExchangeActivity activity;

    public CouponExchangeActivity$2(CouponExchangeActivity activity) {
        InstantFixClassMap.get(2866, 22007);
        this.activity = activity;
    }
}
