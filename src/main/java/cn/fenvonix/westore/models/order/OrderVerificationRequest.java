/*
 * Describes the POST to /order/verification/ that verifies orders for a user and parses the reply
 * as a BaseEntity. Both constructors pass the userType string to the base class along with the
 * callback, and verifyOrder then sets the user id and token.
 */
package cn.fenvonix.westore.models.order;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.volley.Request;

import java.util.HashMap;

/**
 * Description 订单验证
 */
public class OrderVerificationRequest extends SecureModel<BaseEntity> {
    public static String USER_ID_KEY = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";

    public OrderVerificationRequest(ResponseCallback responseCallback, String userType) {
        super(responseCallback, userType);
    }

    public OrderVerificationRequest(ResultCallback resultCallback, String userType) {
        super(resultCallback, userType);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getPath() {
        return "/order/verification/";
    }

    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }

    public void verifyOrder (long userId, String token) {
        // Only user_id and access_token are sent, and this request carries no order id.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(USER_ID_KEY, "" + userId);
        params.put(PARAM_ACCESS_TOKEN, token);
        setParams(params);
    }
}
