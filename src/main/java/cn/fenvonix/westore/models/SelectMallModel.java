/*
 * Configures the mall selection request with method code 1, a BaseEntity response and the host
 * chosen by Constants.DEBUG.
 */
package cn.fenvonix.westore.models;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.Constants;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

public class SelectMallModel extends BaseModel<BaseEntity> {
    /**
     * The constant's name says mall id, but the string it holds is store_code, so search for both
     * when tracing this field.
     */
    public static final String KEY_MALL_ID = "store_code";

    public SelectMallModel(RequestListener l) {
        super(l);
    }

    @Override
    public int getHttpMethod() {
        return 1;
    }

    @Override
    public String getRequestPath() {
        return "/customer/select_mall";
    }

    @Override
    public Class<BaseEntity> getClazz() {
        return BaseEntity.class;
    }

    @Override
    public String getServerAddress() {
        return Constants.DEBUG ? ApiEndpoints.apiHostSnapshot : ApiEndpoints.apiHost;
    }

}
