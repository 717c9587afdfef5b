/*
 * Describes the mall list request for its BaseModel parent: method code 0, the path "/mall/list"
 * and MallListEntity as the class getClazz reports, which matches the parent's type argument.
 */
package cn.fenvonix.westore.models.location;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.location.MallListEntity;

public class GetMallListModel extends BaseModel<MallListEntity> {

    public GetMallListModel(RequestListener l) {
        super(l);
    }

    // GET
    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getRequestPath() {
        // Only the path is given; no getServerAddress override here, so the parent's version
        // supplies the host.
        return "/mall/list";
    }

    @Override
    public Class<MallListEntity> getClazz() {
        return MallListEntity.class;
    }

}
