/*
 * Configures, starts and stops a Baidu LocationClient supplied by the caller. The handler itself
 * holds no state. Both start and stop first reapply the default options through the one-argument
 * overload. The constants give a broadcast action name and extra keys for longitude and latitude.
 */
package cn.fenvonix.westore.common.utils;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * @DESC - BaiduLocation处理类
 */

public class BDLocationHandle {
    public static final String BROCAST_ACTION_LOCATION = "action_location";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_LATITUDE = "latitude";

    public void configLocationClientOption(LocationClient mLocationClient) {
        // Defaults are high-accuracy mode, "gcj02" as the coordinate type, a scan span of 1000,
        // and no address lookup.
        configLocationClientOption(mLocationClient,
                LocationClientOption.LocationMode.Hight_Accuracy, "gcj02", 1000, false);
    }

    public void configLocationClientOption(LocationClient mLocationClient,
                                           LocationClientOption.LocationMode mode,
                                           String coorType,
                                           int span,
                                           boolean isNeedAddress) {
        // Each call builds a fresh option object with just these four settings and hands it to the
        // client.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(mode);
        option.setCoorType(coorType);
        option.setScanSpan(span);
        option.setIsNeedAddress(isNeedAddress);
        mLocationClient.setLocOption(option);
    }

    public void startLocateService(LocationClient mLocationClient) {
        // Resets the client to the default options before starting it.
        configLocationClientOption(mLocationClient);
        mLocationClient.start();
    }
    
    public void stopLocateService(LocationClient mLocationClient) {
        // The defaults are applied again before stopping.
        configLocationClientOption(mLocationClient);
        mLocationClient.stop();
    }
}
