package cn.fenvonix.westore.models.request;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.volley.Request;

/**
 * Submits several unpaid orders to be paid together. orderIds joins the order ids with "_", for
 * example "12_34". The reply is a plain BaseEntity; code 200 lets the payment go on.
 */
public class SubmitRequest extends SecureModel<BaseEntity> {
    public static String USER_ID_KEY = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String ORDER_IDS_KEY = "order_ids";

    public SubmitRequest(ResultCallback callback, String orderIds, long userId, String accessToken) {
        super(callback);
        addParam(USER_ID_KEY, "" + userId);
        addParam(PARAM_ACCESS_TOKEN, accessToken);
        addParam(ORDER_IDS_KEY, orderIds);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getPath() {
        return "/order/batch_submit";
    }

    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }
}
