/*
 * Static helpers that read facts about the running app from platform services. They build a device
 * identifier from telephony and settings values, fetch the app icon, version name and version code
 * from the package manager, and check whether this app's activity tops the running task. Every
 * call queries the services again and nothing is cached. Package lookups catch
 * NameNotFoundException and fall back to null or 0.
 */
package cn.fenvonix.westore.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.UUID;

/**
 * @DESC - App级别的工具类
 */
public class AppUtils {

    /**
     * Builds a UUID from the ANDROID_ID hash and the device ID hash. The same two inputs always
     * yield the same string.
     */
    public static String getMyUUID(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        final String tmDevice, androidId;

        // Concatenation turns a null device ID into the text "null" rather than throwing.
        tmDevice = "" + tm.getDeviceId();
        androidId = ""
                + android.provider.Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The int hash is sign-extended to 64 bits for the high half. Shifting the device hash
        // left by 32 leaves the low 32 bits zero; for example, a hash of 1 gives
        // 0x0000000100000000.
        UUID deviceUuid = new UUID(androidId.hashCode(),
                ((long) tmDevice.hashCode() << 32));
        return deviceUuid.toString();
    }
    
    /**
     * @获取应用程序图标信息
     */
    public static Drawable getAppIcon(Context mContext) {
        PackageManager pm = mContext.getPackageManager();
        String packname = mContext.getPackageName();
        ApplicationInfo info;
        Drawable drawable = null;
        try {
            info = pm.getApplicationInfo(packname, 0);
            drawable = info.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * @获取应用程序版本名称
     */
    public static String getAppVersionName(Context mContext) {
        PackageManager pm = mContext.getPackageManager();
        String packname = mContext.getPackageName();
        PackageInfo packinfo;
        // Stays null if the package lookup fails.
        String versionName = null;
        try {
            packinfo = pm.getPackageInfo(packname, 0);
            versionName = packinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
    
    /**
     * @获取应用程序版本号
     */
    public static int getAppVersionCode(Context mContext) {
        PackageManager pm = mContext.getPackageManager();
        String packname = mContext.getPackageName();
        PackageInfo packinfo;
        // Falls back to 0 if the package lookup fails.
        int versionCode = 0;
        try {
            packinfo = pm.getPackageInfo(packname, 0);
            versionCode = packinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * @判断当前应用程序是否处于栈顶
     */
    public static boolean isTopRunning(Context mContext) {
        String packageName = mContext.getPackageName();
        ActivityManager mActivityManager = null;
        mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Only one task, the most recent, is requested. Its top activity's package is compared
        // with this app's package.
        List<ActivityManager.RunningTaskInfo> tasksInfo = mActivityManager.getRunningTasks(1);
        // An empty task list yields false.
        if (tasksInfo.size() > 0) {
            // 应用程序位于堆栈的顶层
            if (packageName.equals(tasksInfo.get(0).topActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
