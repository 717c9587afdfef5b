/*
 * Requests "/park/goToCarPay" from the park base URL as a SecureModel and parses the reply into
 * OrderSubmitEntity. The constructor only forwards the callback and adds no parameters of its own.
 */
package cn.fenvonix.westore.models.park;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.order.OrderSubmitEntity;

public class CarPayRequest extends SecureModel<OrderSubmitEntity> {

    public CarPayRequest(ResponseCallback callback) {
        super(callback);

    }


    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/park/goToCarPay";
    }

    @Override
    public Class<OrderSubmitEntity> getEntityClass() {
        return OrderSubmitEntity.class;
    }

    @Override
    public String getBaseUrl() {
        return ApiEndpoints.PARK_BASE_URL;
    }

}
