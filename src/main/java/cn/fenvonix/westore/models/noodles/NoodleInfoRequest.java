/*
 * Fetches noodle activity info from /activity/noodle/info without adding parameters and names
 * NoodleInfoEntity as the result.
 */
package cn.fenvonix.westore.models.noodles;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.game.noodles.NoodleInfoEntity;

public class NoodleInfoRequest extends SecureModel<NoodleInfoEntity> {
    public NoodleInfoRequest(ResponseCallback callback) {
        super(callback);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/activity/noodle/info";
    }

    @Override
    public Class<NoodleInfoEntity> getEntityClass() {
        return NoodleInfoEntity.class;
    }

    /**
     * Overrides the inherited base URL with ApiEndpoints.BASE_URL, so the path above is resolved
     * against that address.
     */
    @Override
    public String getBaseUrl() {
        return ApiEndpoints.BASE_URL;
    }
}
