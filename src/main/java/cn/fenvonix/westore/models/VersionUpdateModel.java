/*
 * Describes the version update check: method code 1 to /version/update, with the reply read as
 * VesionEntity. It has no getBaseUrl of its own, so it uses whatever host the inherited
 * SecureModel implementation returns.
 */
package cn.fenvonix.westore.models;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.VesionEntity;

/**
 * 版本更新接口
 */

public class VersionUpdateModel extends SecureModel<VesionEntity> {

    public VersionUpdateModel(ResultCallback callback) {
        super(callback);
    }

    // request method code
    @Override
    public int getMethod() {
        return 1;
    }

    // request path
    @Override
    public String getPath() {
        return "/version/update";
    }

    // response entity type
    @Override
    public Class<VesionEntity> getEntityClass() {
        return VesionEntity.class;
    }
}
