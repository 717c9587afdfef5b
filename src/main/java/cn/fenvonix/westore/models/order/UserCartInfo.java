package cn.fenvonix.westore.models.order;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.order.OrderSubmitEntity;

import com.android.volley.Request;

/**
 * Submits the order of a coupon bought by the member; the reply is the submitted order, to be
 * paid next.
 */
public class UserCartInfo extends SecureModel<OrderSubmitEntity> {

    public UserCartInfo(ResponseCallback callback) {
        super(callback);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getPath() {
        return "/order/coupon/submit";
    }

    @Override
    public Class<OrderSubmitEntity> getEntityClass() {
        return OrderSubmitEntity.class;
    }
}
