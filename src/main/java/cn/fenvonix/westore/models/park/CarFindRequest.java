/*
 * Sends a car code, a car photo value, a phone number and a check code to "/park/findMyCarNumber"
 * on the park base URL as a SecureModel request, reading the reply as BaseEntity. The constructor
 * adds no parameters, so setCarInfo is the only place here that attaches all four.
 */
package cn.fenvonix.westore.models.park;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

public class CarFindRequest extends SecureModel<BaseEntity> {
    public final String CAR_CODE = "car_code";
    public final String PARAM_CAR_PHOTO = "car_photo";
    public final String PARAM_CHECK_CODE = "checkCode";
    public final String PHONE = "phone";

    /**
     * Arguments come in as code, photo, phone, checkCode and map to the keys car_code, car_photo,
     * phone and checkCode. The check-code key is camel case while the others use underscores.
     */
    public void setCarInfo(String code, String carPhoto, String phone, String checkCode) {
        addParam(CAR_CODE, code);
        addParam(PARAM_CAR_PHOTO, carPhoto);
        addParam(PHONE, phone);
        addParam(PARAM_CHECK_CODE, checkCode);
    }

    public CarFindRequest(ResponseCallback callback) {
        super(callback);

    }


    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/park/findMyCarNumber";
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
