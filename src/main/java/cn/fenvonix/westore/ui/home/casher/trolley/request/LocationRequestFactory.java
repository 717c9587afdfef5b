/*
 * Builds the store location request from a longitude and a latitude, which are passed on as text
 * parameters without checks or conversion. The returned StoreLocationRequest carries the caller's
 * callback but is not sent here, so the caller must call buildRequest on it.
 */
package cn.fenvonix.westore.ui.home.casher.trolley.request;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.location.StoreLocationRequest;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Model层接口请求类，封装接口Model对应生成请求数据逻辑
 */

public class LocationRequestFactory {

    public LocationRequestFactory() {
        InstantFixClassMap.get(3290, 25065);
    }

    /**
     * 门店定位接口请求
     *
     * @return 门店定位接口请求Model
     */
    public static SecureModel createLocationRequest(ResultCallback requestCallback, String mlongitude, String mlatitude) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3290, 25066);
        if (incrementalChange != null) {
            return (SecureModel) incrementalChange._access$dispatch(25066, requestCallback, mlongitude, mlatitude);
        }
        // The callback is the only constructor argument; both coordinates are added afterwards as
        // the parameters longitude and latitude.
        StoreLocationRequest locationRequest = new StoreLocationRequest(requestCallback);
        locationRequest.addParam("longitude", mlongitude);
        locationRequest.addParam("latitude", mlatitude);
        return locationRequest;
    }

}
