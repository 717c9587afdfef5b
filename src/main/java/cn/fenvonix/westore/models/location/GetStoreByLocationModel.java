/*
 * Describes the store-by-position request for its BaseModel parent: method code 1, the path
 * "/mall/position" and StoreLocationEntity as the reported class. The listener is passed up
 * unchanged, and the two key constants name the coordinate parameters.
 */
package cn.fenvonix.westore.models.location;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.location.StoreLocationEntity;

public class GetStoreByLocationModel extends BaseModel<StoreLocationEntity> {

    /**
     * Parameter names for the coordinates; this class never adds them itself, so callers put the
     * values under these keys.
     */
    public final static String KEY_LONGITUDE = "longitude";
    public final static String KEY_LATITUDE = "latitude";

    public GetStoreByLocationModel(RequestListener l) {
        super(l);
    }

    // POST
    @Override
    public int getHttpMethod() {
        return 1;
    }

    @Override
    public String getRequestPath() {
        return "/mall/position";
    }

    @Override
    public Class<StoreLocationEntity> getClazz() {
        return StoreLocationEntity.class;
    }

}
