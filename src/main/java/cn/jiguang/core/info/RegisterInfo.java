package cn.jiguang.core.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import cn.jiguang.core.RuntimeConfig;
import cn.jiguang.device.DeviceUtils;

/** What the register and login packets say about the app and the device. */
public class RegisterInfo {
    private static final RegisterInfo instance = new RegisterInfo();

    public static RegisterInfo getInstance() {
        return instance;
    }

    /** The app key (from the manifest's meta-data, whose hidden name finds none here: then empty). */
    public String getAppKey() {
        String appKey = RuntimeConfig.appContext == null ? null : DeviceUtils.getAppKey(RuntimeConfig.appContext);
        return appKey == null ? "" : appKey;
    }

    public String getDeviceInfo() {
        return Build.VERSION.RELEASE + "," + Build.VERSION.SDK_INT + "," + Build.MODEL;
    }

    public String getAppVersion() {
        try {
            PackageInfo info = RuntimeConfig.appContext.getPackageManager().getPackageInfo(RuntimeConfig.appContext.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public String getExtraInfo() {
        return Build.MANUFACTURER + "," + Build.BRAND;
    }

    /** 0: a plain Android device (the packets have other values for vendor push channels). */
    public byte getPlatformFlag(Context context) {
        return 0;
    }
}
