/*
 * Builds a SecureModel request that carries one car code to "/park/delCarNumber" on the park base
 * URL, with the reply parsed as BaseEntity.
 */
package cn.fenvonix.westore.models.park;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

public class CarDeleteRequest extends SecureModel<BaseEntity> {
    public final String CAR_CODE = "car_code";

    public CarDeleteRequest(ResponseCallback callback) {
        super(callback);
    }

    /**
     * Uses the same "car_code" key as CarAddRequest, so one code value fits both requests.
     */
    public void setCarCode(String code) {
        addParam(CAR_CODE, code);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/park/delCarNumber";
    }

    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }

    @Override
    public String getBaseUrl() {
        return ApiEndpoints.PARK_BASE_URL;
    }

}
