/*
 * Configures a SecureModel request that sends one car code to "/park/addcar" on the park base URL
 * and reads the reply as BaseEntity. Every override returns a fixed value, so only the car code
 * differs between instances.
 */
package cn.fenvonix.westore.models.park;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

public class CarAddRequest extends SecureModel<BaseEntity> {
    public final String CAR_CODE = "car_code";

    public CarAddRequest(ResponseCallback callback) {
        super(callback);
    }

    /**
     * Stores the given code under the "car_code" key through addParam, because the constructor
     * adds nothing.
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
        return "/park/addcar";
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
