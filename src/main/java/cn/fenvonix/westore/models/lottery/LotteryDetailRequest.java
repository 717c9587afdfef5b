/*
 * Describes a GET request to "/activiy_showview" on ApiEndpoints.BASE_URL for one lottery detail,
 * parameterised by user id, detail id and access token, with LotteryDetailEntity as the result
 * class.
 */
package cn.fenvonix.westore.models.lottery;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.lottery.LotteryDetailEntity;

import com.android.volley.Request;

public class LotteryDetailRequest extends SecureModel<LotteryDetailEntity> {

    public static String USER_ID = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String DETAIL_ID = "id";

    public LotteryDetailRequest(ResultCallback callback, long userId, String accessToken, int detailId) {
        super(callback);
        // Concatenation turns the numeric ids into decimal strings, so userId 42 becomes "42"; the
        // token is added unchanged.
        addParam(USER_ID, "" + userId);
        addParam(DETAIL_ID, "" + detailId);
        addParam(PARAM_ACCESS_TOKEN, accessToken);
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
        return "/activiy_showview";
    }

    @Override
    public Class<LotteryDetailEntity> getEntityClass() {
        return LotteryDetailEntity.class;
    }
}
