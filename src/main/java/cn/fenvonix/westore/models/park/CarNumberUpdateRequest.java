/*
 * Sends a current and a new car code to "/park/updateCarNumber" on the park base URL as a
 * SecureModel request, reading the reply as BaseEntity.
 */
package cn.fenvonix.westore.models.park;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

public class CarNumberUpdateRequest extends SecureModel<BaseEntity> {
    public final String CAR_CODE = "car_code";
    public final String PARAM_NEW_CAR_CODE = "new_car_code";

    public CarNumberUpdateRequest(ResponseCallback callback) {
        super(callback);

    }

    /**
     * The first argument is the existing code, sent under "car_code", and the second is the
     * replacement, sent under "new_car_code". Swapping the arguments would send each value under
     * the other's key.
     */
    public void setCarNumbers(String code, String newCode) {
        addParam(CAR_CODE, code);
        addParam(PARAM_NEW_CAR_CODE, newCode);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/park/updateCarNumber";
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
