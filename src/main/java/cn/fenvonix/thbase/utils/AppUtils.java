/*
 * Static helpers that read facts about the running app and device through PackageManager,
 * TelephonyManager, ActivityManager and the settings provider, and that open the dialer. Most
 * methods first ask InstantFixClassMap for an IncrementalChange under their own id; when one is
 * returned, they hand it their arguments and return its result instead of running the body. Failed
 * package lookups are printed and turned into a fallback value (null, 0, an empty string or a
 * caller's default) instead of being thrown. exitIfTampered builds on getAppPackageName and
 * getAppSignature, and the getMetaData methods read the manifest through
 * THApplication.getContext().
 */
package cn.fenvonix.thbase.utils;

import a.does.not.Exists2;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.fenvonix.thbase.app.THApplication;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.security.MessageDigest;
import java.util.List;
import java.util.UUID;

public class AppUtils {
    /**
     * All members are static, so the constructor only performs the dispatch lookup.
     */
    public AppUtils() {
        InstantFixClassMap.get(1539, 11788);
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * 打电话功能
     */
    public static void dialPhone(Context activity, String uphone) {
        // A non-null IncrementalChange replaces the whole body, so the method returns right after
        // forwarding the context and number.
        IncrementalChange incrementalChange = InstantFixClassMap.get(1539, 11797);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(11797, new Object[]{activity, uphone});
            return;
        }
        try {
            // A null context or an empty number returns silently without starting anything.
            if (activity == null || TextUtils.isEmpty(uphone)) {
                return;
            }
            Intent intent = new Intent();
            // ACTION_DIAL opens the dialer with the number filled in; the user still has to place
            // the call.
            intent.setAction(Intent.ACTION_DIAL);
            // For example, a number of 123 becomes the URI tel:123.
            intent.setData(Uri.parse("tel:" + uphone));
            activity.startActivity(intent);
        } catch (Exception e) {
            // Any failure while starting the activity is printed and swallowed, so callers get no
            // signal that nothing opened.
            e.printStackTrace();
        }
    }


    /**
     * 功能描述：获取用户Deviceid+用户androidid的Md5
     */
    public static String getHashedDeviceId(Context mContext) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1539, 11789);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(11789, new Object[]{mContext});
        }
        // String concatenation turns a null device id into the text "null" rather than failing, so
        // the hash below always has input.
        String deviceId = "" + ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        final String androidId = "" + Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The android id hash fills the high 64 bits of the UUID, sign-extended (a hash of -1
        // gives all ones), while the device id hash is shifted into the top half of the low 64
        // bits, leaving its lower 32 bits zero; the UUID's text form is then passed to
        // HashUtils.md5Hex.
        return HashUtils.md5Hex(new UUID(androidId.hashCode(), ((long) deviceId.hashCode() << 32)).toString());
    }

    /**
     * 获取当前程序的图标
     *
     * @param context activity
     * @return 返回该程序的图标
     */
    public static Drawable getAppIcon(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1539, 11790);
        if (incrementalChange != null) {
            return (Drawable) incrementalChange._access$dispatch(11790, new Object[]{context});
        }
        PackageManager pm = context.getPackageManager();
        String pkName = context.getPackageName();
        try {
            // Returns null when the package lookup throws NameNotFoundException.
            return pm.getApplicationInfo(pkName, 0).loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getAppPackageName(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1539, 11792);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(11792, new Object[]{context});
        }
        return context.getPackageName();
    }

    public static String getAppSignature(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1539, 11793);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(11793, new Object[]{context});
        }
        String sign = null;
        try {
            // Only the first entry of the signatures array is hashed.
            Signature sig = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0];
            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.update(sig.toByteArray());
            // The SHA-1 digest of the certificate bytes is formatted by SignUtils.toHexString; any
            // exception along the way leaves sign as null.
            sign = SignUtils.toHexString(md.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    public static String getAppVersionName(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1539, 11791);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(11791, new Object[]{context});
        }
        String versionName = null;
        PackageManager pm = context.getPackageManager();
        String pkName = context.getPackageName();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(pkName, 0);
            // versionName stays null when the lookup fails.
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static int getAppVersionCode(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1539, 11794);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(11794, new Object[]{context})).intValue();
        }
        int versionCode = 0;
        PackageManager pm = context.getPackageManager();
        String pkName = context.getPackageName();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(pkName, 0);
            // Returns 0 when the lookup fails, so 0 cannot be told apart from a real failure by
            // the caller.
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * 判断应用是否前后台
     */
    public static boolean isAppInForeground(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1539, 11795);
        if (incrementalChange != null) {
            return (Boolean) incrementalChange._access$dispatch(11795, new Object[]{context});
        }
        String appPackageName = context.getPackageName();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single topmost task is requested, and the app counts as foreground only when
        // that task's top activity belongs to this package; an empty list gives false.
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
        if (runningTasks.size() > 0 &&
                appPackageName.equals(runningTasks.get(0).topActivity.getPackageName())) {
            //返回应用为前台
            return true;
        } else {
            //返回应用未前台
            return false;
        }
    }

    /**
     * 退出检测
     */
    public static void exitIfTampered(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1539, 11796);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(11796, new Object[]{context});
            return;
        }
        // A null signature, which getAppSignature returns on any error, also counts as a mismatch
        // and triggers the exit.
        String packageName = getAppPackageName(context);
        String signature = getAppSignature(context);
        if (null == packageName || null == signature
                || !packageName.equals("cn.fenvonix.westore")
                || !signature.equals("BF:41:13:D8:C2:42:40:1B:66:E7:B1:92:6E:F6:27:BF:A4:C8:6A:85")) {
            // The home screen is started before the process is killed, so the user lands on the
            // launcher instead of a blank screen.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            // Kills this app's own process; nothing after this line runs.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * 获取AndroidManifest.xml上的<Meta>
     */
    public static String getMetaDataString(String key) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1539, 11799);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(11799, new Object[]{key});
        }
        // Stays the empty string when the lookup fails or the manifest has no metadata bundle.
        String value = "";
        try {
            PackageManager packageManager = THApplication.getContext().getPackageManager();
            String pkName = THApplication.getContext().getPackageName();
            ApplicationInfo app = packageManager.getApplicationInfo(pkName, PackageManager.GET_META_DATA);
            if (null != app && null != app.metaData) {
                // Bundle.getString returns null for a missing key, so the method can return null
                // as well as the empty string.
                value = app.metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static boolean getMetaDataBoolean(String key, boolean defaultValue) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1539, 11798);
        if (incrementalChange != null) {
            return (Boolean) incrementalChange._access$dispatch(11798, new Object[]{key, new Boolean(defaultValue)});
        }
        // Without a metadata bundle, when the lookup fails, or when the key is missing, this
        // returns defaultValue.
        boolean value = defaultValue;
        try {
            PackageManager packageManager = THApplication.getContext().getPackageManager();
            String pkName = THApplication.getContext().getPackageName();
            ApplicationInfo app = packageManager.getApplicationInfo(pkName, PackageManager.GET_META_DATA);
            if (null != app && null != app.metaData) {
                value = app.metaData.getBoolean(key, defaultValue);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static long getMetaDataLong(String key, long defaultValue) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1539, 11800);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(11800, new Object[]{key, new Long(defaultValue)})).longValue();
        }
        // As above, this returns defaultValue when there is no metadata bundle or the lookup
        // fails.
        long value = defaultValue;
        try {
            PackageManager packageManager = THApplication.getContext().getPackageManager();
            String pkName = THApplication.getContext().getPackageName();
            ApplicationInfo app = packageManager.getApplicationInfo(pkName, PackageManager.GET_META_DATA);
            if (null != app && null != app.metaData) {
                value = app.metaData.getLong(key, defaultValue);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void callPhone(Context context, String phone) {
        // Thin alias that calls dialPhone directly, without its own dispatch check.
        dialPhone(context, phone);
    }

    public static String getDeviceId(Context context) {
        // Alias for getHashedDeviceId, so both names return the same hashed value.
        return getHashedDeviceId(context);
    }
}
