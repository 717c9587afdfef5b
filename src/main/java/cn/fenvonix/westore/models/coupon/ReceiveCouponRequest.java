/*
 * Builds the coupon-claim request against /coupon/receive_coupon_v2, parsing the reply as
 * ReceiveCouponEntity. Two constructors take the coupon id, user id, access token and an optional
 * source and differ only in the callback type they pass to SecureModel; the one-argument
 * constructor adds no parameters. No getBaseUrl override is present, so the host is whatever
 * SecureModel gives.
 */
package cn.fenvonix.westore.models.coupon;

import android.text.TextUtils;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.coupon.ReceiveCouponEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * 优惠券领用
 */

public class ReceiveCouponRequest extends SecureModel<ReceiveCouponEntity> {
    /**
     * These keys are static but not final, so assigning one changes the name sent by every
     * instance that adds it afterwards.
     */
    public static String PARAM_CP_ID = "cp_id";
    public static String PARAM_USER_ID = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String PARAM_SOURCE = "source";


    public ReceiveCouponRequest(ResponseCallback listener) {
        super(listener);
    }


    public ReceiveCouponRequest(ResultCallback listener, String cpId, String userId, String accessToken, String source) {
        super(listener);
        addParam(PARAM_CP_ID, cpId);
        addParam(PARAM_USER_ID, userId);
        addParam(PARAM_ACCESS_TOKEN, accessToken);
        // source is the only optional value: null or "" leaves it out, while cp_id, user_id and
        // access_token are always added.
        if (!TextUtils.isEmpty(source)) {
            addParam(PARAM_SOURCE, source);
        }
    }

    /**
     * Same parameters and rules as the ResultCallback constructor, for callers holding a
     * ResponseCallback.
     */
    public ReceiveCouponRequest(ResponseCallback listener, String cpId, String userId, String accessToken, String source) {
        super(listener);
        addParam(PARAM_CP_ID, cpId);
        addParam(PARAM_USER_ID, userId);
        addParam(PARAM_ACCESS_TOKEN, accessToken);
        if (!TextUtils.isEmpty(source)) {
            addParam(PARAM_SOURCE, source);
        }
    }



    @Override
    public int getMethod() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2103, 15420);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(15420, this)).intValue() : 1;
    }

    @Override
    public String getPath() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2103, 15421);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15421, this) : "/coupon/receive_coupon_v2";
    }

    @Override
    public Class<ReceiveCouponEntity> getEntityClass() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2103, 15422);
        return incrementalChange != null ? (Class<ReceiveCouponEntity>) incrementalChange._access$dispatch(15422, this) : ReceiveCouponEntity.class;
    }
}
