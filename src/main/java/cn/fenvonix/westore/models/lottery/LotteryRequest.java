/*
 * Describes a GET request to "/lottery" on ApiEndpoints.BASE_URL, with LotteryEntity as the result
 * class. The constructor always sends the customer id. It adds mall id, lottery id, longitude,
 * latitude and access token each only when that value is non-empty, so absent values leave their
 * keys out of the request.
 */
package cn.fenvonix.westore.models.lottery;

import android.text.TextUtils;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.lottery.LotteryEntity;

import com.android.volley.Request;

public class LotteryRequest extends SecureModel<LotteryEntity> {
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static final String LOTTERY_ID = "lottery_id";
    public static final String MALL_ID = "mallId";
    public static final String CUSTOMER_ID = "customerId";
    /**
     * Coordinates are passed through as caller-formatted strings under the short keys "lo" and
     * "la".
     */
    public static final String LONGITUDE = "lo";
    public static final String LATITUDE = "la";

    public LotteryRequest(ResultCallback callback, String customerId, String accessToken, String mallId, String longitude, String latitude, String lotteryId) {
        super(callback);
        addParam(CUSTOMER_ID, "" + customerId);
        // TextUtils.isEmpty treats both null and "" as empty, so either one skips the parameter
        // rather than sending a blank value.
        if (!TextUtils.isEmpty(mallId)) {
            addParam(MALL_ID, "" + mallId);
        }
        if (!TextUtils.isEmpty(lotteryId)) {
            addParam(LOTTERY_ID, "" + lotteryId);
        }
        if (!TextUtils.isEmpty(longitude)) {
            addParam(LONGITUDE, "" + longitude);
        }
        if (!TextUtils.isEmpty(latitude)) {
            addParam(LATITUDE, "" + latitude);
        }
        if (!TextUtils.isEmpty(accessToken)) {
            addParam(PARAM_ACCESS_TOKEN, "" + accessToken);
        }
    }

    @Override
    public String getBaseUrl() {
        return ApiEndpoints.BASE_URL;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getPath() {
        return "/lottery";
    }

    @Override
    public Class<LotteryEntity> getEntityClass() {
        return LotteryEntity.class;
    }
}
