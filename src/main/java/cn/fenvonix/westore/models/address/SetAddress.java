package cn.fenvonix.westore.models.address;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

/**
 * The constructor adds no parameters; callers supply the keys from AddressConstants. The response
 * is parsed only as BaseEntity.
 */
public class SetAddress extends SecureModel<BaseEntity> implements AddressConstants {
    public SetAddress(ResultCallback callback) {
        super(callback);
    }

    @Override
    public String getBaseUrl() {
        // debugFlag chooses the snapshot host over apiHost.
        return ApiEndpoints.debugFlag.booleanValue() ? ApiEndpoints.apiHostSnapshot : ApiEndpoints.apiHost;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/member/set/address";
    }

    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }
}
