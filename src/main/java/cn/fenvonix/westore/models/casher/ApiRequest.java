/*
 * Builds one order-check call. The constructor wraps the caller's RequestCallback in a
 * BaseCallback and stores the order id under "order_id". The overrides then give the host from
 * ApiEndpoints, method code 1, the path and OrderStateCopy as the entity class that
 * EntityPresenter works with.
 */
package cn.fenvonix.westore.models.casher;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.callback.BaseCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.entity.casher.OrderStateCopy;

public class ApiRequest extends EntityPresenter<OrderStateCopy> {
    public static final String ORDER_ID = "order_id";

    public ApiRequest(String order_id, RequestCallback callback) {
        super(new BaseCallback(callback));
        // The id is passed to addParam exactly as given, with no check for null or empty values.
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
    public Class<OrderStateCopy> getEntityClass() {
        return OrderStateCopy.class;
    }
}
