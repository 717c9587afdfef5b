/*
 * Builds the coupon-issue request against /activity/coupon/send and parses the reply as
 * CouponFirstEntity. Unlike the other requests here, parameters are added in sendCoupon rather
 * than the constructor, and that method ends by calling buildRequest. The host follows
 * ApiEndpoints.debugFlag, as in OnlineReceiveCouponRequest.
 */
package cn.fenvonix.westore.models.coupon;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.coupon.CouponFirstEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * 优惠券发放
 */

public class SendCouponRequest extends SecureModel<CouponFirstEntity> {
    public static String PARAM_ACT_ID = "act_id";
    public static String PARAM_USER_ID = "user_id";
    public static String PARAM_TOKEN = "token";

    public SendCouponRequest(ResultCallback listener) {
        super(listener);
    }

    /**
     * Sends the first-visit coupon of the user's shop: the shop id, the shop's city code and the
     * broker code go as shop_id, city_code and bro_code; the reply comes to listener.
     */
    public void sendCoupon(ResultCallback listener, String shopId, long cityId, String broCode) {
        // Listener and parameters are set first and buildRequest runs last, so the build sees them
        // in place; a caller may construct with one callback and send with another.
        setListener(listener);
        addParam("shop_id", shopId);
        // Concatenating with "" gives the decimal form, e.g. cityId 310100 is sent as
        // city_code=310100.
        addParam("city_code", "" + cityId);
        addParam("bro_code", broCode);
        buildRequest();
    }


    @Override
    public int getMethod() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2104, 15425);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(15425, this)).intValue() : 1;
    }

    @Override
    public String getPath() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2104, 15426);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15426, this) : "/activity/coupon/send";
    }

    @Override
    public Class<CouponFirstEntity> getEntityClass() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2104, 15427);
        return incrementalChange != null ? (Class<CouponFirstEntity>) incrementalChange._access$dispatch(15427, this) : CouponFirstEntity.class;
    }

    @Override
    public String getBaseUrl() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2104, 15428);
        // Same host switch as OnlineReceiveCouponRequest: debugFlag true picks apiHostSnapshot,
        // otherwise apiHost.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15428, this) : ApiEndpoints.debugFlag ? ApiEndpoints.apiHostSnapshot : ApiEndpoints.apiHost;
    }

}
