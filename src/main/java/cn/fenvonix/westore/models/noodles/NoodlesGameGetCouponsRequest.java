/*
 * Calls /activity/noodle/coupon/get for the noodle activity with no parameters of its own and
 * names NoodlesGameGetCouponsEntity as the entity type. It passes its ResultCallback to
 * SecureModel.
 */
package cn.fenvonix.westore.models.noodles;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.game.noodles.NoodlesGameGetCouponsEntity;

public class NoodlesGameGetCouponsRequest extends SecureModel<NoodlesGameGetCouponsEntity> {

    public NoodlesGameGetCouponsRequest(ResultCallback callback) {
        super(callback);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/activity/noodle/coupon/get";
    }

    @Override
    public Class<NoodlesGameGetCouponsEntity> getEntityClass() {
        return NoodlesGameGetCouponsEntity.class;
    }

    /**
     * Replaces the inherited base URL with ApiEndpoints.BASE_URL, the same address the other
     * noodle requests use.
     */
    @Override
    public String getBaseUrl() {
        return ApiEndpoints.BASE_URL;
    }
}
