/*
 * Requests the pickup address list from the get-pickup-list path, which unlike the other paths
 * here has no /order prefix, and parses the reply into GetAddressListEntity. The constructor adds
 * no parameters.
 */
package cn.fenvonix.westore.models.order;

import cn.fenvonix.westore.models.entity.order.GetAddressListEntity;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;

public class PickupAddressListRequest extends SecureModel<GetAddressListEntity> {
    public PickupAddressListRequest(ResultCallback client) {
        super(client);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/get_pickup_list";
    }

    @Override
    public Class<GetAddressListEntity> getEntityClass() {
        return GetAddressListEntity.class;
    }
}
