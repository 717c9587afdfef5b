package cn.fenvonix.westore.models.order;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.volley.Request;

import java.util.HashMap;

/**
 * Sets the delivery time of an order: the day and the start and end hour of the slot. The reply is
 * a plain BaseEntity.
 */
public class DeliveryTimeRequest extends SecureModel<BaseEntity> {
    public static String USER_ID_KEY = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String ORDER_ID_KEY = "order_id";
    public static String DELIVERY_DATE_KEY = "delivery_date";
    public static String START_TIME_KEY = "start_time";
    public static String END_TIME_KEY = "end_time";

    public DeliveryTimeRequest(ResponseCallback callback) {
        super(callback);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getPath() {
        return "/order/delivery_time";
    }

    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }

    /**
     * Replaces the parameters with these; later addParam calls add to them.
     */
    public void setDeliveryTime(long userId, String token, long orderId, String date, String startTime,
                                String endTime) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(USER_ID_KEY, "" + userId);
        params.put(PARAM_ACCESS_TOKEN, token);
        params.put(ORDER_ID_KEY, "" + orderId);
        params.put(DELIVERY_DATE_KEY, date);
        params.put(START_TIME_KEY, startTime);
        params.put(END_TIME_KEY, endTime);
        setParams(params);
    }
}
