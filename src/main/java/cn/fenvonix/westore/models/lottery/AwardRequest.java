/*
 * Builds a GET request to "/showAward" on ApiEndpoints.BASE_URL with a customer id and a mall id,
 * naming AwardEntity as the result class and passing the callback to SecureModel.
 */
package cn.fenvonix.westore.models.lottery;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.lottery.AwardEntity;

import com.android.volley.Request;

public class AwardRequest extends SecureModel<AwardEntity> {
    public static final String MALL_ID = "mallId";
    public static final String CUSTOMER_ID = "customerId";
    public static String PARAM_ACCESS_TOKEN = "access_token";

    public AwardRequest(ResultCallback callback, String customerId, String mallId) {
        super(callback);
        // Concatenating with "" leaves a string argument unchanged, except that a null customerId
        // is sent as the text "null"; mallId is passed exactly as given.
        addParam(CUSTOMER_ID, "" + customerId);
        addParam(MALL_ID, mallId);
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
        return "/showAward";
    }

    @Override
    public Class<AwardEntity> getEntityClass() {
        return AwardEntity.class;
    }
}
