package cn.fenvonix.westore.models.casher;

import cn.fenvonix.westore.base.callback.BaseCallback;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.entity.casher.OrderState;

/**
 * Asks for the state of a quick-shop order, polled until the order completes.
 */
public class OrderStateRequest extends EntityPresenter<OrderState> {
    public static final String ORDER_ID = "order_id";

    public OrderStateRequest(String order_id, RequestCallback callback) {
        super(new BaseCallback(callback));
        addParam(ORDER_ID, order_id);
    }

    @Override
    public String getBaseUrl() {
        return ApiEndpoints.apiHost;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/quickshop/order_check";
    }

    @Override
    public Class<OrderState> getEntityClass() {
        return OrderState.class;
    }
}
