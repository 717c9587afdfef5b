/*
 * Describes the request that adds a member address: it hands SecureModel a host, method code 1,
 * the add path and a BaseEntity result type. It attaches no parameters itself, so callers must add
 * the address fields, keyed by the AddressConstants names, before sending.
 */
package cn.fenvonix.westore.models.address;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

public class AddAddress extends SecureModel<BaseEntity> implements AddressConstants{
    public AddAddress(ResultCallback callback) {
        super(callback);
    }

    @Override
    public String getBaseUrl() {
        // A true debugFlag selects apiHostSnapshot and false selects apiHost; unboxing throws
        // NullPointerException if debugFlag is null.
        return ApiEndpoints.debugFlag.booleanValue() ? ApiEndpoints.apiHostSnapshot : ApiEndpoints.apiHost;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/member/add/address";
    }

    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }
}
