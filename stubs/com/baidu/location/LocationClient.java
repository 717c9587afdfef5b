// Stand-in for the Baidu location client (com.baidu.location.LocationClient). There is no positioning
// service here: on start()/requestLocation() it reports to its listeners, on the main thread, only the
// location that the system property "baidu.location.test" holds
// ("latitude,longitude[,city[,address]]", taken as a GPS fix in the requested coordinate type), with the
// province-level region whose seat lies nearest the position as its province. With
// neither, it reports a failure (locType 62, no usable position), as the SDK does without any location
// basis. A scan span of 1000 ms or more repeats the report at that interval until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class LocationClient {

    public static final String TEST_LOCATION_PROPERTY = "baidu.location.test";

    /** The province-level regions with the latitude and longitude of their seats. */
    private static final String[] PROVINCES = ("北京市 39.90 116.41,天津市 39.13 117.20,河北省 38.04 114.51,山西省 37.87 112.55,"
            + "内蒙古自治区 40.84 111.75,辽宁省 41.80 123.43,吉林省 43.82 125.32,黑龙江省 45.80 126.53,上海市 31.23 121.47,"
            + "江苏省 32.06 118.80,浙江省 30.27 120.15,安徽省 31.82 117.23,福建省 26.07 119.30,江西省 28.68 115.86,"
            + "山东省 36.65 117.12,河南省 34.75 113.63,湖北省 30.59 114.31,湖南省 28.23 112.94,广东省 23.13 113.26,"
            + "广西壮族自治区 22.82 108.37,海南省 20.04 110.34,重庆市 29.56 106.55,四川省 30.57 104.07,贵州省 26.65 106.63,"
            + "云南省 25.04 102.71,西藏自治区 29.65 91.17,陕西省 34.34 108.94,甘肃省 36.06 103.83,青海省 36.62 101.78,"
            + "宁夏回族自治区 38.49 106.23,新疆维吾尔自治区 43.83 87.62,香港特别行政区 22.32 114.17,"
            + "澳门特别行政区 22.20 113.54,台湾省 25.03 121.57").split(",");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            deliver();
            int span = option.getScanSpan();
            if (started && span >= 1000) {
                handler.postDelayed(this, span);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public synchronized void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : new LocationClientOption(option);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    /** 0 when a report is on its way, 1 when the client is not started, 2 when no listener is registered. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        synchronized (this) {
            if (listeners.isEmpty()) {
                return 2;
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver();
            }
        });
        return 0;
    }

    private void deliver() {
        if (!started) {
            return;
        }
        BDLocation location = currentLocation();
        List<BDLocationListener> targets;
        synchronized (this) {
            targets = new ArrayList<BDLocationListener>(listeners);
        }
        for (BDLocationListener listener : targets) {
            listener.onReceiveLocation(new BDLocation(location));
        }
    }

    private BDLocation currentLocation() {
        BDLocation location = fromProperty(System.getProperty(TEST_LOCATION_PROPERTY));
        if (location == null) {
            location = new BDLocation();
            location.setLocType(BDLocation.TypeCriteriaException);
        }
        location.setCoorType(option.getCoorType());
        location.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        return location;
    }

    private static BDLocation fromProperty(String value) {
        if (value == null || value.trim().length() == 0) {
            return null;
        }
        String[] parts = value.split(",", 4);
        if (parts.length < 2) {
            return null;
        }
        try {
            BDLocation location = new BDLocation();
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            location.setProvince(province(location.getLatitude(), location.getLongitude()));
            if (parts.length > 2 && parts[2].trim().length() > 0) {
                location.setCity(parts[2].trim());
            }
            if (parts.length > 3 && parts[3].trim().length() > 0) {
                location.setAddrStr(parts[3].trim());
            }
            location.setLocType(BDLocation.TypeGpsLocation);
            return location;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String province(double latitude, double longitude) {
        String nearest = null;
        double best = Double.MAX_VALUE;
        for (String entry : PROVINCES) {
            String[] seat = entry.split(" ");
            double dLat = Double.parseDouble(seat[1]) - latitude;
            double dLon = (Double.parseDouble(seat[2]) - longitude) * Math.cos(Math.toRadians(latitude));
            if (dLat * dLat + dLon * dLon < best) {
                best = dLat * dLat + dLon * dLon;
                nearest = seat[0];
            }
        }
        return nearest;
    }
}
