/*
 * Declares the Wi-Fi security operations as abstract methods: setting a configuration's password
 * and reading the password or security type from a scan result or configuration. getInstance
 * supplies the concrete implementation.
 */
package cn.fenvonix.thbase.utils;

import a.does.not.Exists2;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.os.Build;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public abstract class WifiSecurity {

    public static WifiSecurity getInstance() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1542, 11817);
        if (incrementalChange != null) {
            return (WifiSecurity) incrementalChange._access$dispatch(11817);
        }
        // Without a dispatch override, each call builds a new ConfigurationSecuritiesV8 rather
        // than sharing one instance.
        return new ConfigurationSecuritiesV8();
    }

    public abstract void setConfigPassword(WifiConfiguration config, String passwordString, String prefixString);

    public abstract String getScanPassword(ScanResult result);

    public abstract String getScanSecurity(ScanResult result);

    public abstract String getConfigSecurity(WifiConfiguration config);

    public abstract boolean isValidPassword(String passwordString);

    /**
     * Subclasses run this dispatch lookup through their implicit super call.
     */
    public WifiSecurity() {
        InstantFixClassMap.get(1542, 11811);
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
}
