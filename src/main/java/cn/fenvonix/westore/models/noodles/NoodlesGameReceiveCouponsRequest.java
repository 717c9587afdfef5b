/*
 * Calls /activity/noodle/coupon/receive for the noodle activity without adding parameters, naming
 * NoodlesGameReceiveCouponsEntity as the entity type. Its shape mirrors the coupon get request
 * except for path and entity.
 */
package cn.fenvonix.westore.models.noodles;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.game.noodles.NoodlesGameReceiveCouponsEntity;

public class NoodlesGameReceiveCouponsRequest extends SecureModel<NoodlesGameReceiveCouponsEntity> {

    public NoodlesGameReceiveCouponsRequest(ResultCallback callback) {
        super(callback);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/activity/noodle/coupon/receive";
    }

    @Override
    public Class<NoodlesGameReceiveCouponsEntity> getEntityClass() {
        return NoodlesGameReceiveCouponsEntity.class;
    }

    /**
     * Uses ApiEndpoints.BASE_URL instead of the inherited base URL, so this path resolves against
     * that address like the other noodle requests.
     */
    @Override
    public String getBaseUrl() {
        return ApiEndpoints.BASE_URL;
    }
}
