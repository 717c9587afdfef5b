/*
 * Describes the add-address request for its BaseModel parent: method code 1, the path
 * "/delivery_address/add" and the plain BaseEntity as the reported class. It implements
 * AddressConstantInterface so the address field keys are in scope unqualified.
 */
package cn.fenvonix.westore.models.mine.address;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

/**
 * 添加收货地址请求Model
 *
 * @see AddressConstantInterface
 */
public class AddConsigneeAddressModel extends BaseModel<BaseEntity> implements AddressConstantInterface {

    /**
     * Only the listener is taken; no address fields are set here, so the caller supplies them
     * under the interface keys.
     */
    public AddConsigneeAddressModel(RequestListener l) {
        super(l);
    }

    // POST
    @Override
    public int getHttpMethod() {
        return 1;
    }

    @Override
    public String getRequestPath() {
        return "/delivery_address/add";
    }

    @Override
    public Class<BaseEntity> getClazz() {
        return BaseEntity.class;
    }

}
