/*
 * Configures the version update check, parsed into VesionEntity, with method code 0 like
 * GetProvinceListModel. It has no getServerAddress override, so BaseModel supplies the host.
 */
package cn.fenvonix.westore.models;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.VesionEntity;

public class VesionCheckModel extends BaseModel<VesionEntity> {

    public VesionCheckModel(RequestListener l) {
        super(l);
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getRequestPath() {
        return "/version/update";
    }

    @Override
    public Class<VesionEntity> getClazz() {
        return VesionEntity.class;
    }

}
