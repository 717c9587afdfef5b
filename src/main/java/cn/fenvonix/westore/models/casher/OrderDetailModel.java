/*
 * Describes a secure request to the order detail path on the order host, with its reply read as
 * CasherGoodsDetailEntity and the callback passed straight to SecureModel.
 */
package cn.fenvonix.westore.models.casher;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.AppConfig;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.casher.CasherGoodsDetailEntity;

public class OrderDetailModel extends SecureModel<CasherGoodsDetailEntity>{

    public OrderDetailModel(ResponseCallback callBack) {
        super(callBack);
    }

    @Override
    public String getBaseUrl() {
        return AppConfig.osHost;
    }

    @Override
    public int getMethod() {
        // This is the same method code that the status change and submit models return.
        return 1;
    }

    @Override
    public String getPath() {
        return "/quickshop/order_detail";
    }
    
    @Override
    public Class<CasherGoodsDetailEntity> getEntityClass() {
        return CasherGoodsDetailEntity.class;
    }   
    

}
