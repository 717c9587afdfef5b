/*
 * Wraps the Baidu LocationClient behind BaseLocationService: one client is built with a
 * high-accuracy option that asks for address data, and each fix goes through BaiduLocationListener
 * to the service callback. Listener registration is reference counted under lock. isRunning adds a
 * holder and registers on the first one; isAvailable drops a holder and unregisters when the count
 * reaches zero. start either starts the client or, if it is already running, asks it for a fresh
 * fix, while isEnabled stops it. Each of these four methods returns a value computed from the
 * registered or started flag.
 */
package cn.fenvonix.thbase.thirdparty.location.baidu;

import cn.fenvonix.thbase.app.THApplication;
import cn.fenvonix.thbase.log.LogUtil;
import cn.fenvonix.thbase.thirdparty.location.BaseLocationService;

import cn.fenvonix.thbase.thirdparty.location.LocationInfo;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BaiduLocation extends BaseLocationService {

    public static final int DEFAULT_SCAN_SPAN = 0;
    /**
     * Coordinate type handed to the SDK; the latitude and longitude given to the callback are in
     * this system.
     */
    public static final String COOR_TYPE = "bd09ll";
    public LocationClient locationClient = null;
    /**
     * Guards the client, the listener registration and both flags; the constructor and all four
     * overridden methods synchronize on it.
     */
    public Object lock = new Object();
    public BaiduLocationListener listener = null;
    public boolean registered = false;
    public boolean started = false;
    /**
     * Built once by buildOption and cached, so later calls return the same configured instance.
     */
    public LocationClientOption mOption;
    // Number of callers currently holding a listener registration
    public short registerCount = 0;

    public BaiduLocation() {
        super();
        synchronized (lock) {
            if (locationClient == null) {
                locationClient = new LocationClient(THApplication.getContext());
                locationClient.setLocOption(buildOption());
            }
            // The listener keeps a reference back to this service so that each fix reaches
            // getCallback().
            listener = new BaiduLocationListener(this);
        }
    }

    /**
     * Creates the option only on the first call. The address, description and POI flags, together
     * with the "all" address type, let the listener read province, city and address text.
     */
    private LocationClientOption buildOption() {
        if (mOption == null) {
            mOption = new LocationClientOption();

            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

            mOption.setCoorType(COOR_TYPE);

            mOption.setScanSpan(DEFAULT_SCAN_SPAN);

            mOption.setIsNeedAddress(true);

            mOption.setIsNeedLocationDescribe(true);

            mOption.setNeedDeviceDirect(false);

            mOption.setLocationNotify(false);

            mOption.setIgnoreKillProcess(true);

            mOption.setIsNeedLocationDescribe(true);

            mOption.setIsNeedLocationPoiList(true);

            mOption.SetIgnoreCacheException(false);

            mOption.setAddrType("all");
        }
        return mOption;
    }

    @Override
    public boolean isAvailable() {
        synchronized (lock) {
            // Acts only while a registration is held, so extra calls change nothing. For example,
            // after two isRunning calls, the first call here leaves the count at 1 with the
            // listener still registered, and the second unregisters it and returns true.
            if (listener != null && registered) {
                registerCount--;
                LogUtil.v("BaiduLocation", "unRegisterLocationListener fake:" + registerCount);
                if (registerCount == 0) {
                    LogUtil.v("BaiduLocation", "unRegisterLocationListener really:" + registerCount);
                    locationClient.unRegisterLocationListener(listener);
                    registered = false;
                }
            }
        }

        return !registered;
    }

    @Override
    public boolean isRunning() {
        synchronized (lock) {
            if (listener != null) {
                registerCount++;
                // Only the first holder registers with the SDK; later holders just raise the
                // count.
                if (!registered) {
                    locationClient.registerLocationListener(listener);
                }
                LogUtil.v("BaiduLocation", "unRegisterLocationListener:" + registerCount);
                registered = true;

            }
        }
        return registered;
    }

    @Override
    public boolean isEnabled() {
        synchronized (lock) {
            // A client that is not running is not stopped, but the method still returns true
            // whenever started is false.
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.stop();
                started = false;
            }
        }
        return !started;
    }

    @Override
    public boolean start() {
        synchronized (lock) {

            // A running client is asked for a new fix, and started is set only when
            // requestLocation returns 0. This check must come before the start below, or a client
            // started in the same call would also get a request.
            if (locationClient != null && locationClient.isStarted()) {
                if (locationClient.requestLocation() == 0)
                    started = true;
            }

            // A client that is not running is started, and started is set without checking any
            // result.
            if (locationClient != null && !locationClient.isStarted()) {
                locationClient.start();
                started = true;
            }

        }
        return started;
    }

    /**
     * Passes each Baidu fix to the service's callback; a failed fix is passed with the failed
     * location type.
     */
    public static class BaiduLocationListener implements BDLocationListener {
        public final BaiduLocation service;

        public BaiduLocationListener(BaiduLocation service) {
            this.service = service;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A fix that arrives while no callback is set is dropped, not queued.
            if (location == null || service.getCallback() == null) {
                return;
            }
            int type = location.getLocType();
            // GPS, network and offline fixes count as success. Any other type is still passed on,
            // with loc_type LOC_TYPE_FAILED and whatever coordinates the SDK reported.
            boolean ok = type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation
                    || type == BDLocation.TypeOffLineLocation;
            // Only province, city and the full address string are filled in; the other fields stay
            // null.
            LocationInfo info = new LocationInfo(null, null, location.getProvince(), null, location.getCity(), null, null, null,
                    null, null, location.getAddrStr());
            info.loc_type = ok ? LocationInfo.LOC_TYPE_0 : LocationInfo.LOC_TYPE_FAILED;
            service.getCallback().onLocationResult(info, location.getLatitude(), location.getLongitude());
        }
    }
}
