// Stand-in for the Baidu location client (com.baidu.location.LocationClient). There is no positioning
// service here: on start()/requestLocation() it reports to its listeners, on the main thread, only the
// location that the system property "baidu.location.test" holds
// ("latitude,longitude[,city[,address]]", taken as a GPS fix in the requested coordinate type). With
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
}
