/*
 * Describes the set-default-address request for its BaseModel parent: method code 1, the path
 * "/delivery_address/set_default" and BaseEntity as the reported class. It implements
 * AddressConstantInterface to reach the address keys.
 */
package cn.fenvonix.westore.models.mine.address;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

/**
 * 设置默认收货地址请求Model
 *
 * @see AddressConstantInterface
 */
public class SetDefaultConsigneeAddressModel extends BaseModel<BaseEntity> implements AddressConstantInterface {

    /**
     * Only the listener is taken; the caller adds the parameters, such as the id under
     * KEY_DELIVERY_ADDRESS_ID.
     */
    public SetDefaultConsigneeAddressModel(RequestListener l) {
        super(l);
    }

    // POST
    @Override
    public int getHttpMethod() {
        return 1;
    }

    @Override
    public String getRequestPath() {
        return "/delivery_address/set_default";
    }

    @Override
    public Class<BaseEntity> getClazz() {
        return BaseEntity.class;
    }

}
