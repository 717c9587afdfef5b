/*
 * Describes the edit-address request for its BaseModel parent: method code 1, the path
 * "/delivery_address/edit" and BaseEntity as the reported class. It implements
 * AddressConstantInterface to reach the address keys.
 */
package cn.fenvonix.westore.models.mine.address;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

/**
 * 编辑收货地址请求Model
 *
 * @see AddressConstantInterface
 */
public class EditConsigneeAddressModel extends BaseModel<BaseEntity> implements AddressConstantInterface {

    /**
     * Only the listener is taken; the edited fields and the address id are added by the caller
     * under the interface keys.
     */
    public EditConsigneeAddressModel(RequestListener l) {
        super(l);
    }

    // POST
    @Override
    public int getHttpMethod() {
        return 1;
    }

    @Override
    public String getRequestPath() {
        return "/delivery_address/edit";
    }

    @Override
    public Class<BaseEntity> getClazz() {
        return BaseEntity.class;
    }

}
