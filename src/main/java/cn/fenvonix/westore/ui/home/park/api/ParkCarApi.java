/*
 * Builds park car requests from static factories. Each one creates the matching request object
 * with the caller's ResultCallback, fills in its parameters, and returns it as a SecureModel.
 * Nothing is sent from here: the caller decides when to run the request and gets the outcome
 * through the callback.
 */
package cn.fenvonix.westore.ui.home.park.api;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.park.CarAddRequest;
import cn.fenvonix.westore.models.park.CarCfgListRequest;
import cn.fenvonix.westore.models.park.CarDeleteRequest;
import cn.fenvonix.westore.models.park.CarFindRequest;
import cn.fenvonix.westore.models.park.CarListRequest;
import cn.fenvonix.westore.models.park.CarNumberUpdateRequest;

public class ParkCarApi {

    public static final int BIND_ADD_REQUEST_CODE = 129;
    public static final int BIND_UPDATE_REQUEST_CODE = 128;

    public static SecureModel requestAddCar(ResultCallback resultCallback, String carCode) {
        CarAddRequest request = new CarAddRequest(resultCallback);
        request.setCarCode(carCode);
        return request;
    }

    public static SecureModel requestCarList(ResultCallback resultCallback) {
        return new CarListRequest(resultCallback);
    }

    public static SecureModel requestCarCfgList(ResultCallback resultCallback) {
        return new CarCfgListRequest(resultCallback);
    }

    /**
     * The car number id goes through setCarCode, the same setter name that requestAddCar uses for
     * carCode.
     */
    public static SecureModel requestDelCarNum(ResultCallback resultCallback, String carNumId) {
        CarDeleteRequest request = new CarDeleteRequest(resultCallback);
        request.setCarCode(carNumId);
        return request;
    }

    /**
     * The number and then the id go into a single setter, in that order.
     */
    public static SecureModel requestUpdateCarNum(ResultCallback resultCallback, String carNum, String carNumId) {
        CarNumberUpdateRequest request = new CarNumberUpdateRequest(resultCallback);
        request.setCarNumbers(carNum,carNumId);
        return request;
    }

    /**
     * All four strings go straight to setCarInfo in parameter order, and nothing here checks them
     * for null or format.
     */
    public static SecureModel requestFindCarNum(ResultCallback resultCallback, String mToken, String carNum, String carInTm, String isVipCar) {
        CarFindRequest request = new CarFindRequest(resultCallback);
        request.setCarInfo(mToken, carNum, carInTm, isVipCar);
        return request;
    }
}
