/*
 * Describes a GET request to "/lotterys" for a customer's lottery list, with LotteryListEntity as
 * the result class. The two constructors send different parameter sets: one sends customer id and
 * access token, the other sends customer id plus paging keys and no token.
 */
package cn.fenvonix.westore.models.lottery;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.lottery.LotteryListEntity;

import com.android.volley.Request;

public class LotteryListRequest extends SecureModel<LotteryListEntity> {

    public static String CUSTOMER_ID = "customerId";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public String pageIndexKey = "pageIndex";
    public String pageSizeKey = "pageSize";


    public LotteryListRequest(ResultCallback callback, long customerId, String accessToken) {
        super(callback);
        addParam(CUSTOMER_ID, "" + customerId);
        addParam(PARAM_ACCESS_TOKEN, accessToken);
    }

    public LotteryListRequest(ResultCallback callback, long customerId, int pageIndex, int pageSize) {
        super(callback);
        addParam(CUSTOMER_ID, "" + customerId);
        addParam(pageIndexKey, "" + pageIndex);
        // Page size is sent only when it is above 5: a size of 5 or less leaves the key out
        // entirely, while 10 adds pageSize "10". Page index is always sent.
        if (pageSize > 5) {
            addParam(pageSizeKey, "" + pageSize);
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
        return "/lotterys";
    }

    @Override
    public Class<LotteryListEntity> getEntityClass() {
        return LotteryListEntity.class;
    }
}
