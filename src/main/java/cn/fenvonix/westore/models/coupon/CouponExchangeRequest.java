/*
 * Builds the request that exchanges a coupon code for a coupon. The constructor stores the code
 * and the member id as request parameters, and the overridden getters give EntityPresenter the
 * method value, host, path and reply class. Each getter first asks InstantFixClassMap for a change
 * and returns its own literal only when none comes back.
 */
package cn.fenvonix.westore.models.coupon;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.ui.coupon.mine.CouponExchangeActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * 优惠券兑换请求
 */

public class CouponExchangeRequest  extends EntityPresenter<CouponExchangeActivity.ExchangeResponse>{

    /**
     * userId becomes its decimal string, so 42 is sent as member_id=42, while couponNO is passed
     * as given with no empty check.
     */
    public CouponExchangeRequest(String couponNO, long userId, RequestCallback callback) {
        super(callback);
        addParam("coupon_no",couponNO);
        addParam("member_id",String.valueOf(userId));
    }

    @Override
    public int getMethod() {
        // A non-null change takes over the whole call and its result is unboxed through Number, so
        // the value 1 below is returned only when nothing is registered for 15438.
        IncrementalChange incrementalChange = InstantFixClassMap.get(2106, 15438);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(15438, this)).intValue() : 1;
    }

    @Override
    public String getBaseUrl() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2106, 15439);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15439, this) : ApiEndpoints.apiHost;
    }

    @Override
    public String getPath() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2106, 15440);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15440, this) : "/coupon/online/receive_by_code";
    }

    @Override
    public Class<CouponExchangeActivity.ExchangeResponse> getEntityClass() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2106, 15441);
        return incrementalChange != null ? (Class<CouponExchangeActivity.ExchangeResponse>) incrementalChange._access$dispatch(15441, this) : CouponExchangeActivity.ExchangeResponse.class;
    }
}
