/*
 * Configures the /activity/newuser/sendCouponShowBox request on DialogModel. It parses the reply
 * into NewCouponEntity and uses method code 1 with a host picked by ApiEndpoints.debugFlag.
 */
package cn.fenvonix.westore.models.api;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.DialogModel;
import cn.fenvonix.westore.models.entity.mine.NewCouponEntity;

public class NewCouponModel extends DialogModel<NewCouponEntity> {

    public NewCouponModel(ResponseCallback callback) {
        super(callback);
    }

    @Override
    public String getPath() {
        return "/activity/newuser/sendCouponShowBox";
    }

    @Override
    public Class<NewCouponEntity> getEntityClass() {
        return NewCouponEntity.class;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getBaseUrl() {
        // The debug flag is read on each call: true gives apiHostSnapshot and false gives apiHost.
        return ApiEndpoints.debugFlag ? ApiEndpoints.apiHostSnapshot : ApiEndpoints.apiHost;
    }
}
