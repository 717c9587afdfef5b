/*
 * Fetches the self-pickup address list from /get_pickup_list with method code 0 and no parameters,
 * and parses it as GetAddressListEntity. It keeps the inherited server address, since
 * getServerAddress is not overridden.
 */
package cn.fenvonix.westore.models.order;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.order.GetAddressListEntity;

/**
 * 获取自提地址列表
 * 
 */
public class GetAddressListModel extends BaseModel<GetAddressListEntity> {

    public GetAddressListModel(RequestListener listener) {
        super(listener);
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getRequestPath() {
        return "/get_pickup_list";
    }

    @Override
    public Class<GetAddressListEntity> getClazz() {
        return GetAddressListEntity.class;
    }

}
