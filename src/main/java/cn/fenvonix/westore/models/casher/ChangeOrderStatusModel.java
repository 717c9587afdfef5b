/*
 * Describes a secure request to the order status change path on the order host, with its reply
 * read as a BaseEntity and the callback passed straight to SecureModel.
 */
package cn.fenvonix.westore.models.casher;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.AppConfig;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

public class ChangeOrderStatusModel extends SecureModel<BaseEntity>{
    public ChangeOrderStatusModel(ResponseCallback callBack) {
        super(callBack);
    }

    @Override
    public String getBaseUrl() {
        // The detail and submit models return the same AppConfig.osHost, so all three point at one
        // host.
        return AppConfig.osHost;
    }

    @Override
    public int getMethod() {
        return 1; 
    }

    @Override
    public String getPath() {
        return "/quickshop/change_order_status";
    }
    
    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }   
}
