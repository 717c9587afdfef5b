/*
 * Describes a secure request to the order submit path on the order host, with its reply read as
 * OrderSubmitEntity and the callback passed straight to SecureModel.
 */
package cn.fenvonix.westore.models.casher;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.AppConfig;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.order.OrderSubmitEntity;

public class OrderSubmitModel extends SecureModel<OrderSubmitEntity> {

    public OrderSubmitModel(ResponseCallback callBack) {
        super(callBack);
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
        // The path is joined to the osHost base URL shared with the other order models.
        return "/quickshop/order_submit";
    }
    
    @Override
    public Class<OrderSubmitEntity> getEntityClass() {
        return OrderSubmitEntity.class;
    }   

}
