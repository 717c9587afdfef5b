/*
 * Sends the same path, method code and "order_id" parameter as ApiRequest. It differs only in
 * taking its host from AppConfig.osHost and in declaring OrderState as the entity class. The two
 * requests can therefore hit the same order check on different hosts and yield different entity
 * types.
 */
package cn.fenvonix.westore.models.casher;

import cn.fenvonix.westore.base.callback.BaseCallback;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.AppConfig;
import cn.fenvonix.westore.models.entity.casher.OrderState;

public class OrderCheckRequest extends EntityPresenter<OrderState> {
    public static final String ORDER_ID = "order_id";

    public OrderCheckRequest(String order_id, RequestCallback callback) {
        super(new BaseCallback(callback));
        addParam(ORDER_ID, order_id);
    }

    @Override
    public String getBaseUrl() {
        return AppConfig.osHost;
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
