/*
 * Process-wide LocationService that forwards each call to one provider. The provider is a
 * BaiduLocation when THApplication reports Baidu location as enabled, and otherwise there is none.
 * Without a provider, every query and start returns false, and setCallback does nothing. The
 * provider is chosen once, while INSTANCE is built, so a later change to the setting does not
 * affect it.
 */
package cn.fenvonix.thbase.thirdparty.location;

import cn.fenvonix.thbase.app.THApplication;
import cn.fenvonix.thbase.thirdparty.location.baidu.BaiduLocation;

public class LocationManager2 implements LocationService {
    /**
     * Built eagerly when the class is initialized; that construction reads
     * THApplication.getInstance().
     */
    public static final LocationManager2 INSTANCE = new LocationManager2();

    /**
     * Stays null when the Baidu setting was off at construction.
     */
    public LocationService provider;

    private LocationManager2() {
        if (isProviderSupported()) {
            provider = new BaiduLocation();
        }
    }

    public static LocationManager2 getInstance() {
        return INSTANCE;
    }

    private boolean isProviderSupported() {
        return THApplication.getInstance().isBaiduLocationEnabled();
    }

    @Override
    public boolean isAvailable() {
        return provider != null ? provider.isAvailable() : false;
    }

    @Override
    public boolean isRunning() {
        return provider != null ? provider.isRunning() : false;
    }

    @Override
    public boolean isEnabled() {
        return provider != null ? provider.isEnabled() : false;
    }

    @Override
    public void setCallback(LocationCallback callback) {
        if (provider != null) {
            provider.setCallback(callback);
        }
    }

    @Override
    public boolean start() {
        return provider != null ? provider.start() : false;
    }

    /**
     * Registers for location answers (the provider's isRunning).
     */
    public boolean init() {
        return isRunning();
    }

    /**
     * Gives up one registration (the provider's isAvailable).
     */
    public boolean release() {
        return isAvailable();
    }

    /**
     * Stops locating (the provider's isEnabled).
     */
    public boolean stop() {
        return isEnabled();
    }

    /**
     * Calls stop and then release, in that order, and discards both results.
     */
    public void destroy() {
        stop();
        release();
    }
}
