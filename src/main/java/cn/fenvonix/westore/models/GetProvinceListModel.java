/*
 * Configures the province list request, parsed into GetProvinceListEntity, with method code 0 and
 * no getServerAddress override, so the host is whatever BaseModel returns.
 */
package cn.fenvonix.westore.models;

import android.util.Log;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.mine.GetProvinceListEntity;

public class GetProvinceListModel extends BaseModel<GetProvinceListEntity> {

    public GetProvinceListModel(RequestListener l) {
        super(l);
        // Writes a debug line under the devtrace tag each time an instance is built.
        Log.d("devtrace", "new GetProvinceListModel");
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getRequestPath() {
        return "/get_province_list";
    }

    @Override
    public Class<GetProvinceListEntity> getClazz() {
        return GetProvinceListEntity.class;
    }

}
