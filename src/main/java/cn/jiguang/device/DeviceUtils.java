/*
 * Collects device facts such as screen, build, network, telephony, MAC, battery and IP, and
 * derives a device id kept in several places at once: the SharePrefs token, a system setting, a
 * file on external storage and PrefsStore. initDeviceId walks those places in a fixed order and
 * copies the first id it finds into the others, while getDeviceId reads a PrefsStore cache and
 * otherwise falls back through IMEI, Android id, a MAC hash and a saved id. checkDeviceIdentity
 * compares a saved IMEI, Android id and MAC triple against current values and calls resetDeviceId
 * when they no longer agree. The class also checks the push manifest and permissions, runs a
 * shared wake lock, schedules jobs and alarms, sends package-scoped broadcasts and posts a
 * notification. Shared mutable state lives in the public static fields, which several of these
 * paths read and write.
 */
package cn.jiguang.device;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import cn.jiguang.cache.PrefsStore;
import cn.jiguang.cache.SharePrefs;
import cn.jiguang.cache.StringTriple;
import cn.jiguang.cache2.FeatureProbe;
import cn.jiguang.core.RuntimeConfig;
import cn.jiguang.log.LogHelper;
import cn.jiguang.report.ReportStore;
import cn.jiguang.report.WakeLockHolder;
import cn.jiguang.task.DataReporter;

import cn.jpush.android.service.AlarmReceiver;
import cn.jpush.android.service.PushJobService;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.security.auth.x500.X500Principal;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static, and the lists are filled once in the static initializer;
 * requiredComponents can still grow later, because checkPushRequirements appends a package-scoped
 * permission to it.
 */
public final class DeviceUtils {

    /**
     * Set by registerPushReceiver only while it is null, and cleared by unregisterPushReceiver
     * only after a successful unregister; a non-null value means the receiver was registered at
     * runtime, so a second registration attempt becomes a no-op.
     */
    public static PushReceiver mPushReceiver;
    /**
     * Every message, key, path, pattern and action name in the class is read from this array by
     * fixed position, so inserting or reordering entries changes the meaning of every index used
     * below; strings[2] serves as the log tag for each log call.
     */
    public static final String[] strings;
    /**
     * Holds the IdSource constant minus one for the source that initDeviceId last used; it starts
     * at 1 and only initDeviceId rewrites it.
     */
    public static int idSource;
    /**
     * isValidDeviceId rejects any id that equals or starts with one of these entries; the list is
     * public and mutable, so additions made elsewhere take effect at once.
     */
    public static List<String> excludedPrefixes;
    /**
     * Epoch milliseconds of the last acquire in acquireWakeLock; releaseWakeLock logs the time
     * elapsed since then and sets it back to 0.
     */
    public static long wakeLockAcquireTime;
    /**
     * checkPushRequirements tests each entry with hasPermission and fails on the first one that is
     * not granted, so every entry must be a permission name.
     */
    public static final ArrayList<String> requiredComponents;
    /**
     * A missing entry here only produces a warning in checkPushRequirements and never makes it
     * return false.
     */
    public static final ArrayList<String> requiredPermissions;
    /**
     * Same as requiredPermissions, except that the warning gets the extra suffix strings[49].
     */
    public static final ArrayList<String> optionalPermissions;

    static {
        // This array must be assigned before the lists below, because optionalPermissions reads
        // strings[120] at the end of this block; moving the array lower would leave that read
        // hitting a null array.
        strings = new String[]{
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
        };
        idSource = 1;
        excludedPrefixes = new ArrayList<String>();
        // Four prefixes are registered here, and each one disqualifies candidate ids in
        // isValidDeviceId.
        excludedPrefixes.add(decode(""));
        excludedPrefixes.add(decode(""));
        excludedPrefixes.add(decode(""));
        excludedPrefixes.add(decode(""));
        wakeLockAcquireTime = 0L;
        requiredComponents = new ArrayList<String>();
        requiredPermissions = new ArrayList<String>();
        requiredComponents.add(decode(""));
        requiredComponents.add(decode(""));
        requiredComponents.add(decode(""));
        requiredPermissions.add(decode(""));
        requiredPermissions.add(decode(""));
        optionalPermissions = new ArrayList<String>();
        optionalPermissions.add(decode(""));
        optionalPermissions.add(decode(""));
        optionalPermissions.add(decode(""));
        // strings[120] is the same permission that getHardwareMac and getWifiMac check before
        // touching WifiManager, so a MAC read depends on an entry that is only reported as
        // optional.
        optionalPermissions.add(strings[120]);
    }

    // Decodes an obfuscated string constant with a rolling five-value XOR key; the first character is always processed.
    private static String decode(String encoded) {
        // toCharArray returns a fresh array, so the argument string is left unchanged while the
        // characters are rewritten in place.
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            // The key depends only on the position modulo 5, so the pattern repeats every five
            // characters; for example, index 7 gives 7 % 5 = 2 and uses key 53.
            switch (index % 5) {
                case 0:
                    key = 2;
                    break;
                case 1:
                    key = 37;
                    break;
                case 2:
                    key = 53;
                    break;
                case 3:
                    key = 62;
                    break;
                default:
                    key = 28;
                    break;
            }
            // XOR with the same key reverses itself, so passing this method's output back through
            // it restores the input.
            chars[index] = (char) (key ^ chars[index]);
            index++;
        }
        // Interning makes equal results share one String instance across all entries in the array
        // and lists.
        return new String(chars).intern();
    }

    /**
     * Joins widthPixels and heightPixels from the resource display metrics, which may not match
     * the full physical display; strings[0] is returned when the metrics are missing.
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (dm == null) {
            return strings[0];
        } else {
            return dm.widthPixels + "" + dm.heightPixels;
        }
    }

    /**
     * Builds one delimited record: OS release plus SDK level, model, a SettingsReader value,
     * device name, a PrefsStore value, the caller's extra, a system-app flag and the screen size,
     * with strings[27] after every field except the last.
     */
    public static String getDeviceInfo(Context context, String extra) {
        String osVer = Build.VERSION.RELEASE + "" + Integer.toString(Build.VERSION.SDK_INT);
        String model = Build.MODEL;
        String systemProperty = SettingsReader.getValueOrDefault(context, strings[30], strings[29]);
        String buildDevice = Build.DEVICE;
        // Empty fields are replaced with a single space so that each slot between delimiters stays
        // non-empty; extra gets no such treatment, and a null extra is appended as the text null
        // by StringBuilder.
        if (TextUtils.isEmpty(model)) {
            model = " ";
        }
        if (TextUtils.isEmpty(buildDevice)) {
            buildDevice = " ";
        }
        if (TextUtils.isEmpty(systemProperty)) {
            systemProperty = " ";
        }
        String storedValue = PrefsStore.getOrDefault(" ");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(osVer).append(strings[27]);
        stringBuilder.append(model).append(strings[27]);
        stringBuilder.append(systemProperty).append(strings[27]);
        stringBuilder.append(buildDevice).append(strings[27]);
        stringBuilder.append(storedValue).append(strings[27]);
        stringBuilder.append(extra).append(strings[27]);
        boolean systemApp = false;
        // The flag is 1 only when the APK path starts with strings[28]; a path starting with
        // strings[26], an unmatched prefix or an empty path all give 0, and the last two cases are
        // logged.
        String sourceDir = context.getApplicationInfo().sourceDir;
        if (StringUtils2.isEmpty(sourceDir)) {
            LogHelper.errorSafe(strings[2], strings[33]);
        } else {
            LogHelper.info(strings[2], strings[32] + sourceDir);
            if (sourceDir.startsWith(strings[28])) {
                systemApp = true;
            } else if (sourceDir.startsWith(strings[26])) {
                systemApp = false;
            } else {
                LogHelper.error(strings[2], strings[31]);
                systemApp = false;
            }
        }
        stringBuilder.append(systemApp ? 1 : 0).append(strings[27]);
        // Screen size comes last and has no trailing delimiter, matching getScreenSize's output.
        stringBuilder.append(getScreenSize(context));
        return stringBuilder.toString();
    }

    /**
     * Each char is cast to a byte, which keeps only its low eight bits, so characters above 255
     * lose information before hashing; md5Utf8 encodes with a charset instead and can return a
     * different digest for the same text.
     */
    public static String md5(String n) {
        try {
            MessageDigest algorithm = MessageDigest.getInstance(strings[23]);
            char[] chs = n.toCharArray();
            byte[] bs = new byte[chs.length];
            for (int i = 0; i < chs.length; ++i) {
                bs[i] = (byte) chs[i];
            }
            byte[] messageDigest = algorithm.digest(bs);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns a signed byte into 0..255 before hex formatting; for
                // example, byte -1 becomes 255 and is rendered as ff.
                int byteValue = messageDigest[i] & 0xFF;
                if (byteValue < 0x10) {
                    hexString.append("");
                }
                hexString.append(Integer.toHexString(byteValue));
            }
            return hexString.toString();
        } catch (Exception e) {
            LogHelper.info(strings[2], strings[25]);
        }
        // Reached only when the digest throws; callers such as initDeviceId treat the empty result
        // as a failed hash and fall back.
        return "";
    }

    /**
     * Reads key strings[10] from preference file strings[9] and, on first use, stores a random
     * UUID with a synchronous commit, so later calls and getSavedDeviceId return the same value.
     */
    private static String getOrCreateUuid(Context context) {
        String uuid;
        SharedPreferences prefs = context.getSharedPreferences(
                strings[9], Context.MODE_PRIVATE);
        uuid = prefs.getString(strings[10], null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(strings[10], uuid);
            editor.commit();
        }
        return uuid;
    }

    /**
     * The value argument doubles as the default: it is returned unchanged when permission
     * strings[22] is missing or the read throws, and the read itself may return null.
     */
    private static String getSystemSetting(Context context, String value) {
        if (hasPermission(context, strings[22])) {
            try {
                value = Settings.System.getString(context.getContentResolver(), strings[21]);
            } catch (Exception e) {
                LogHelper.errorSafe(strings[2], strings[20]);
            }
        }
        return value;
    }

    /**
     * Returns the written value only when Settings.System.putString reports success, and null
     * otherwise; none of the callers here use the result.
     */
    private static String putSystemSetting(Context context, String value) {
        if (hasPermission(context, strings[22])) {
            try {
                if (Settings.System.putString(context.getContentResolver(), strings[21], value)) {
                    return value;
                }
            } catch (Exception e) {
                LogHelper.errorSafe(strings[2], strings[64]);
            }
        }
        return null;
    }

    /**
     * Looks for an id in a fixed order (token store, system setting, external-storage file, then a
     * newly generated value) and copies whatever it finds into the stores after it, setting
     * idSource to match the source.
     */
    public static String initDeviceId(Context context) {
        String generatedId;
        String token = SharePrefs.getToken();
        if (!StringUtils2.isEmpty(token)) {
            idSource = IdSource.TOKEN - 1;
            return token;
        }
        // The empty token is passed as the default, so a missing permission or a failed read
        // leaves token empty and the method moves on to the file.
        token = getSystemSetting(context, token);
        if (!StringUtils2.isEmpty(token)) {
            idSource = IdSource.SYSTEM_SETTING - 1;
            // An id found in the system setting is copied to the external file and to SharePrefs
            // so that both agree with the setting.
            persistDeviceId(context, token);
            SharePrefs.hasValue(token);
            return token;
        }
        String id = null;
        // The file is read only when storage is mounted and permission strings[41] is granted,
        // plus strings[40] on Android M and later.
        if (!isExternalStorageMounted()) {
            LogHelper.errorSafe(strings[2], strings[39]);
        } else if (hasPermission(context,
                strings[41])
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                (hasPermission(context, strings[41]) && hasPermission(context, strings[40])))) {
            id = readIdFile();
        }
        if (StringUtils2.isEmpty(id)) {
            // IMEI is used only below Android M; in that case id is still empty here, so getImei's
            // default is that empty value.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                generatedId = getImei(context, id);
            } else {
                generatedId = "";
            }
            String androidId = getAndroidId(context);
            String macOrDefault = getMacOrDefault(context, "");
            String randomUUID = UUID.randomUUID().toString();
            // Hashes IMEI, Android id, MAC and a fresh random UUID together, so every generated id
            // is new even on the same device; null parts join as the text null.
            generatedId = md5(generatedId + androidId + macOrDefault + randomUUID);
            // If md5 fails and returns empty, the raw random UUID becomes the id, so the result is
            // never empty on this path.
            if (StringUtils2.isEmpty(generatedId)) {
                id = randomUUID;
            } else {
                id = generatedId;
            }
            // A generated id is written to all three stores: SharePrefs, the system setting and
            // the external file.
            SharePrefs.hasValue(id);
            idSource = IdSource.GENERATED - 1;
            putSystemSetting(context, id);
            persistDeviceId(context, id);
        } else {
            // An id read from the file is copied to the system setting and SharePrefs but not
            // written back to the file.
            idSource = IdSource.EXTERNAL_FILE - 1;
            putSystemSetting(context, id);
            SharePrefs.hasValue(id);
        }
        return id;
    }

    /**
     * A null context or empty key throws inside the try, is caught and printed, and ends as false,
     * so callers only ever see a boolean; only this app's own package is checked.
     */
    public static boolean hasPermission(Context context, String key) {
        try {
            if (context == null || TextUtils.isEmpty(key)) {
                throw new IllegalArgumentException(strings[18]);
            }
            if (context.getPackageManager().checkPermission(key, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns false only when all three hold: setting strings[80] equals strings[78], setting
     * strings[77] is non-empty, and setting strings[79] starts with strings[82]; any missing value
     * gives true.
     */
    public static boolean isSafeEnvironment(Context context) {
        String rightSafeModeEnable = SettingsReader.getValue(context, strings[80]);
        LogHelper.info(strings[2], strings[76] + rightSafeModeEnable);
        String selinux_values = SettingsReader.getValue(context, strings[77]);
        if (TextUtils.isEmpty(rightSafeModeEnable) || !strings[78].equals(rightSafeModeEnable) || TextUtils.isEmpty(selinux_values)) {
            return true;
        }
        String is_safe = SettingsReader.getValue(context, strings[79]);
        if (TextUtils.isEmpty(is_safe) || !is_safe.startsWith(strings[82])) {
            return true;
        }
        LogHelper.warnSafe(strings[2], strings[81]);
        return false;
    }

    /**
     * Returns true only when every hard check passes; the manifest checks run only while
     * FeatureProbe reports pending, and the permission loops that follow run in every case.
     */
    public static boolean checkPushRequirements(Context context) {
        LogHelper.debug(strings[2], strings[53]);
        if (FeatureProbe.getInstance().isPending()) {
            // statsMissing becomes true when PushService resolves, and the method stops when it
            // stays false.
            boolean statsMissing;
            if (!isServiceRegistered(context, PushService.class)) {
                LogHelper.warnAll(strings[2], strings[44] + PushService.class.getCanonicalName());
                statsMissing = false;
            } else {
                statsMissing = true;
            }
            if (!statsMissing) {
                return false;
            }
            // The result is written to RuntimeConfig.pushServiceInSameProcess for code outside
            // this method; isServiceDeclared tests whether the service's process name contains the
            // package name.
            if (isServiceDeclared(context, PushService.class.getCanonicalName())) {
                LogHelper.verbose(strings[2], strings[50]);
                RuntimeConfig.pushServiceInSameProcess = true;
            } else {
                LogHelper.verbose(strings[2], strings[47]);
                RuntimeConfig.pushServiceInSameProcess = false;
            }
            // scheduleJob reads RuntimeConfig.anyNetworkJobScheduled before this line updates it,
            // so while the flag is still false it also checks PushJobService's manifest entry and
            // permission.
            if (scheduleAnyNetworkJob(context)) {
                LogHelper.verbose(strings[2], strings[59]);
                RuntimeConfig.anyNetworkJobScheduled = true;
            } else {
                LogHelper.verbose(strings[2], strings[51]);
                RuntimeConfig.anyNetworkJobScheduled = false;
            }
            // Looks for any installed service handling action strings[52]; if none is found, the
            // method fails.
            if (!hasServiceForAction(context, strings[52], false)) {
                LogHelper.warnAll(strings[2], strings[48]);
                return false;
            }
            // The receiver checks and DataReporter.setEnabled run only when
            // SharePrefs.isDebugDisabled returns false.
            if (!SharePrefs.isDebugDisabled()) {
                DataReporter.setEnabled(context, true);
                // AlarmReceiver must be declared in the manifest, but PushReceiver may be
                // registered at runtime instead, because queryBroadcastReceivers only sees
                // manifest receivers.
                if (!isReceiverRegistered(context, AlarmReceiver.class)) {
                    LogHelper.warnAll(strings[2], strings[56] + AlarmReceiver.class.getCanonicalName());
                    return false;
                } else {
                    if (!isReceiverRegistered(context, PushReceiver.class)) {
                        LogHelper.warnAll(strings[2], strings[56] + PushReceiver.class.getCanonicalName());
                        if (!registerPushReceiver(context)) {
                            return false;
                        }
                    }
                }

                // This is only logged: PushReceiver handling action strings[43] inside this
                // package does not change the result.
                if (hasReceiverForAction(context, PushReceiver.class.getCanonicalName(), strings[43])) {
                    LogHelper.errorAll(strings[2], strings[46]);
                }
            }
            // The package name plus suffix strings[55] must be a permission known to the package
            // manager; once found, it is appended to requiredComponents, so repeated calls add it
            // again and the loop below checks each copy.
            String perm = context.getPackageName() + strings[55];
            if (!isPermissionDefined(context, perm)) {
                LogHelper.warnAll(strings[2], strings[42] + perm);
                return false;
            } else {
                requiredComponents.add(perm);
            }
        }

        // Stops at the first permission that is not granted, after logging which one it was.
        for (String jCorePermission : requiredComponents) {
            if (!hasPermission(context.getApplicationContext(), jCorePermission)) {
                LogHelper.warnAll(strings[2], strings[58] + jCorePermission);
                return false;
            }
        }

        // Below Android M, permissions are granted at install time, so strings[41] and strings[22]
        // are required there; on M and later these two are not checked here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (!hasPermission(context.getApplicationContext(), strings[41])) {
                LogHelper.warnAll(strings[2], strings[57]);
                return false;
            }

            if (!hasPermission(context.getApplicationContext(), strings[22])) {
                LogHelper.warnAll(strings[2], strings[45]);
                return false;
            }
        }

        // Missing permissions in the next two lists only log warnings and never change the result.
        for (String jCorePermission : requiredPermissions) {
            if (!hasPermission(context.getApplicationContext(), jCorePermission)) {
                LogHelper.warnSafe(strings[2], strings[54] + jCorePermission);
            }
        }

        for (String jCorePermission : optionalPermissions) {
            if (!hasPermission(context.getApplicationContext(), jCorePermission)) {
                LogHelper.warnSafe(strings[2], strings[54] + jCorePermission + strings[49]);
            }
        }

        return true;
    }

    /**
     * Works on the lock held in the shared WakeLockHolder; it releases only when the lock is held,
     * and then logs the elapsed time, for example 1750 − 1000 = 750 ms for an acquire at 1000.
     */
    public static void releaseWakeLock() {
        try {
            PowerManager.WakeLock wakeLock = WakeLockHolder.getInstance().getWakeLock();
            if (wakeLock != null) {
                if (wakeLock.isHeld()) {
                    try {
                        wakeLock.release();
                        long spent = System.currentTimeMillis() - wakeLockAcquireTime;
                        // Reset so that a later release without a fresh acquire does not report a
                        // stale duration.
                        wakeLockAcquireTime = 0L;
                        LogHelper.verbose(strings[2], strings[15] + spent);
                    } catch (RuntimeException e) {
                        LogHelper.info(strings[2], strings[14], e);
                    }
                } else {
                    LogHelper.verbose(strings[2], strings[13]);
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            LogHelper.info(strings[2], strings[16]);
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.info(strings[2], strings[17]);
        }
    }

    /**
     * Releases the previous lock first, so at most one lock created here is held at a time, then
     * stores the new lock in WakeLockHolder where releaseWakeLock will find it.
     */
    public static void acquireWakeLock(Context context) {
        releaseWakeLock();
        try {
            PowerManager.WakeLock wakeLock = ((PowerManager) context.getSystemService(PowerManager.class))
                    .newWakeLock(1, RuntimeConfig.tagPrefix + strings[91]);
            // Without reference counting, a single release frees the lock however many times
            // acquire was called.
            wakeLock.setReferenceCounted(false);
            WakeLockHolder.getInstance().setWakeLock(wakeLock);
            if (!WakeLockHolder.getInstance().getWakeLock().isHeld()) {
                // acquire is called with no timeout, so the lock stays held until releaseWakeLock
                // runs.
                WakeLockHolder.getInstance().getWakeLock().acquire();
                wakeLockAcquireTime = System.currentTimeMillis();
                LogHelper.verbose(strings[2], strings[88]);
            } else {
                LogHelper.verbose(strings[2], strings[87]);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            LogHelper.info(strings[2], strings[86]);
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.info(strings[2], strings[90]);
        }
    }

    /**
     * Writes the id to the same three stores as initDeviceId's generated path, in the order
     * setting, file, SharePrefs; null or empty ids are ignored.
     */
    public static void saveDeviceId(Context context, String deviceId) {
        if (!StringUtils2.isEmpty(deviceId)) {
            putSystemSetting(context, deviceId);
            persistDeviceId(context, deviceId);
            SharePrefs.hasValue(deviceId);
        }
    }

    /**
     * Returns true only when an active network exists and reports connected; any exception,
     * including a missing service, gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean statusBoolean;
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(ConnectivityManager.class)).getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                if (activeNetworkInfo.isConnected()) {
                    statusBoolean = true;
                    return statusBoolean;
                }
            }
            statusBoolean = false;
        } catch (Exception e) {
            e.printStackTrace();
            statusBoolean = false;
        }
        return statusBoolean;
    }

    /**
     * Unlike isNetworkConnected, this does not catch exceptions, and it returns null both when the
     * service is missing and when there is no active network.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
        if (connectivityManager == null) {
            LogHelper.warnSafe(strings[2], strings[175]);
            return null;
        }
        return connectivityManager.getActiveNetworkInfo();
    }

    /**
     * Hashes the lowercased MAC plus Build.MODEL, the same formula getHardwareMac compares with
     * PrefsStore.getMacHash; it returns null when no MAC is found or something throws, and
     * queryDeviceId uses it as an id fallback.
     */
    public static String getNetworkTypeHash(Context context) {
        String hash = null;
        try {
            String smac = getMacOrDefault(context, "");
            if (smac != null && !smac.equals("")) {
                LogHelper.error(strings[2], strings[176] + smac);
                hash = md5(smac.toLowerCase() + Build.MODEL);
            }
        } catch (Exception e) {
            LogHelper.error(strings[2], "", e);
        }
        return hash;
    }

    /**
     * Returns defaultValue when permission strings[61] is missing or the call throws; the platform
     * call itself may return null.
     */
    public static String getImei(Context context, String defaultValue) {
        String iMEI;
        try {
            if (hasPermission(context, strings[61])) {
                iMEI = ((TelephonyManager) context.getSystemService(TelephonyManager.class)).getDeviceId();
            } else {
                iMEI = defaultValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
            iMEI = defaultValue;
        }
        return iMEI;
    }

    /**
     * The imsi argument is the default, returned unchanged without the permission or on error.
     */
    public static String getImsi(Context context, String imsi) {
        try {
            if (hasPermission(context, strings[61])) {
                imsi = ((TelephonyManager) context.getSystemService(TelephonyManager.class)).getSubscriberId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imsi;
    }

    /**
     * Returns "" when the lookup throws; Settings.Secure.getString itself may return null, so
     * callers check for empty.
     */
    public static String getAndroidId(Context context) {
        String string = "";
        try {
            string = Settings.Secure.getString(context.getContentResolver(), strings[124]);
        } catch (SecurityException e) {
        } catch (Exception e) {
        }
        return string;
    }

    /**
     * Joins the type name and subtype name when the subtype is non-empty; with no network, a null
     * type name or any exception, the result is strings[36].
     */
    public static String getNetworkType(Context context) {
        String typeName;
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(ConnectivityManager.class)).getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                typeName = strings[36];
            } else {
                typeName = activeNetworkInfo.getTypeName();
                String subtypeName = activeNetworkInfo.getSubtypeName();
                if (typeName == null) {
                    typeName = strings[36];
                } else if (!StringUtils2.isEmpty(subtypeName)) {
                    typeName = typeName + "" + subtypeName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            typeName = strings[36];
        }
        return typeName;
    }

    /**
     * Same default-through-argument pattern as getImsi, gated by the same permission strings[61].
     */
    public static String getSimSerialNumber2(Context context, String simSerialNumber) {
        try {
            if (hasPermission(context, strings[61])) {
                simSerialNumber = ((TelephonyManager) context.getSystemService(TelephonyManager.class)).getSimSerialNumber();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return simSerialNumber;
    }

    /**
     * Tries the WifiManager address first and scans network interfaces only when that is empty;
     * defaultValue is returned only when both are empty.
     */
    public static String getMacOrDefault(Context context, String defaultValue) {
        String realMac = getWifiMac(context);
        if (TextUtils.isEmpty(realMac)) {
            realMac = getHardwareMac(context);
        }
        return !TextUtils.isEmpty(realMac) ? realMac : defaultValue;
    }

    @SuppressWarnings("deprecation")
    private static String getHardwareMac(Context context) {
        boolean wifiEnabled = false;
        String mac = "";
        // Without permission strings[120], wifiEnabled stays false, so the saved-hash check below
        // always applies.
        if (hasPermission(context, strings[120])) {
            wifiEnabled = ((WifiManager) context.getSystemService(WifiManager.class)).isWifiEnabled();
        }
        try {
            Enumeration<NetworkInterface> enumer = NetworkInterface.getNetworkInterfaces();
            while (enumer.hasMoreElements()) {
                NetworkInterface nt = enumer.nextElement();
                // Takes the first interface whose name matches strings[173], ignoring case, that
                // has a non-empty hardware address, and stops the scan there.
                if (strings[173].equalsIgnoreCase(nt.getName())) {
                    byte[] macBytes = nt.getHardwareAddress();
                    if (!(macBytes == null || macBytes.length == 0)) {
                        StringBuilder sb = new StringBuilder();
                        int length = macBytes.length;
                        for (int i = 0; i < length; i++) {
                            // Each byte is formatted with strings[169], and the last character of
                            // the built text is then removed.
                            sb.append(String.format(strings[169], new Object[]{Byte.valueOf(macBytes[i])}));
                        }
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        mac = sb.toString();
                        LogHelper.info(strings[2], strings[171] + mac);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogHelper.info(strings[2], strings[170], e);
        }
        // with wifi off the interface address is only trusted if it matches the saved hash
        if (!wifiEnabled) {
            String macPass = PrefsStore.getMacHash();
            // The check uses md5 of the lowercased MAC plus Build.MODEL; an empty stored hash also
            // empties mac, so with Wi-Fi off and no stored hash no MAC is returned.
            if (TextUtils.isEmpty(macPass) || TextUtils.isEmpty(mac) || !macPass.equals(md5(mac.toLowerCase() + Build.MODEL))) {
                LogHelper.info(strings[2], strings[172] + mac);
                mac = "";
            } else {
                LogHelper.info(strings[2], strings[168] + mac);
            }
        }
        return mac;
    }

    @SuppressWarnings("deprecation")
    private static String getWifiMac(Context context) {
        String mac = "";
        // On Android M and later, or without permission strings[120], this returns "" at once, so
        // on newer devices only getHardwareMac can supply a MAC.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || !hasPermission(context, strings[120])) {
            return mac;
        }
        try {
            mac = ((WifiManager) context.getSystemService(WifiManager.class)).getConnectionInfo().getMacAddress();
            LogHelper.info(strings[2], strings[118] + mac);
            return mac;
        } catch (Exception e) {
            LogHelper.info(strings[2], strings[119], e);
            return mac;
        }
    }

    /**
     * Unlike hasPermission, invalid arguments throw IllegalArgumentException to the caller,
     * because the check is outside the try; it returns true when the package manager knows the
     * permission at all, granted or not.
     */
    private static boolean isPermissionDefined(Context context, String permission) {
        if (context == null || TextUtils.isEmpty(permission)) {
            throw new IllegalArgumentException(strings[18]);
        }
        try {
            context.getPackageManager().getPermissionInfo(permission, PackageManager.GET_META_DATA);
            return true;
        } catch (Throwable e) {
            LogHelper.errorAll(strings[2], strings[19] + e.getMessage());
            return false;
        }
    }

    public static List<String> getMissingPermissions(Context context, String[] permissions) {
        List<String> arrayList = new ArrayList<String>();
        // only the first four entries are checked
        for (int i = 0; i < 4; i++) {
            // An array with fewer than four entries throws ArrayIndexOutOfBoundsException; the
            // result keeps input order and contains only the entries that are not granted.
            String permission = permissions[i];
            if (!hasPermission(context, permission)) {
                arrayList.add(permission);
            }
        }
        return arrayList;
    }

    /**
     * Only on Android N and later; it builds job 123 on PushJobService, requiring any network, and
     * scheduling the same id again replaces the earlier job.
     */
    public static boolean scheduleAnyNetworkJob(Context context) {
        boolean scheduled = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            scheduled = scheduleJob(context, new JobInfo.Builder(123, new ComponentName(context, PushJobService.class)).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build());
        }
        return scheduled;
    }

    private static boolean scheduleJob(Context context, JobInfo jobInfo) {
        // Returns false below Lollipop, where JobScheduler does not exist, and for null arguments.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || context == null || jobInfo == null) {
            return false;
        }
        // Once the any-network job has been recorded as scheduled, the manifest check is skipped;
        // before that, PushJobService must exist and declare permission strings[152].
        if (!RuntimeConfig.anyNetworkJobScheduled) {
            try {
                ServiceInfo serviceInfo = context.getPackageManager().getServiceInfo(new ComponentName(context.getPackageName(), PushJobService.class.getName()), PackageManager.GET_META_DATA);
                if (serviceInfo == null) {
                    LogHelper.verbose(strings[2], strings[44] + PushJobService.class.getName());
                    return false;
                } else if (!strings[152].equals(serviceInfo.permission)) {
                    LogHelper.verbose(strings[2], PushJobService.class.getName() + strings[153]);
                    return false;
                }
            } catch (Throwable e) {
                LogHelper.verbose(strings[2], strings[44] + PushJobService.class.getName());
                return false;
            }
        }
        try {
            int result = ((JobScheduler) context.getSystemService(JobScheduler.class)).schedule(jobInfo);
            // JobScheduler.schedule returns a positive result code on success; anything else is
            // logged together with the job id and the code.
            if (result > 0) {
                return true;
            }
            LogHelper.verbose(strings[2], strings[155] + jobInfo.getId() + strings[151] + result);
            return false;
        } catch (Exception ex) {
            LogHelper.verbose(strings[2], strings[155] + jobInfo.getId() + strings[154] + ex.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Requires Lollipop and permission strings[35]; it builds job 124, which is persisted and runs
     * only on an unmetered network.
     */
    public static boolean schedulePersistedJob(Context context) {
        boolean scheduled = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && hasPermission(context, strings[35])) {
            scheduled = scheduleJob(context, new JobInfo.Builder(124, new ComponentName(context, PushJobService.class)).setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED).setPersisted(true).build());
        }
        return scheduled;
    }

    /**
     * queryBroadcastReceivers lists only manifest-declared receivers, so a receiver registered at
     * runtime still counts as not registered here.
     */
    private static boolean isReceiverRegistered(Context context, Class<?> cls) {
        boolean registered;
        try {
            registered = !context.getPackageManager().queryBroadcastReceivers(new Intent(context, cls), 0).isEmpty();
        } catch (Throwable e) {
            LogHelper.errorAll(strings[2], strings[174] + e.getMessage());
            registered = false;
        }
        return registered;
    }

    /**
     * The search is limited to this package's receivers for the action, and the class name must
     * match exactly.
     */
    private static boolean hasReceiverForAction(Context context, String receiverName, String action) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent(action);
            intent.setPackage(context.getPackageName());
            for (ResolveInfo resolveInfo : packageManager.queryBroadcastReceivers(intent, 0)) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                if (activityInfo != null && activityInfo.name.equals(receiverName)) {
                    return true;
                }
            }
        } catch (Throwable e) {
            LogHelper.errorAll(strings[2], strings[167] + e.getMessage());
        }
        return false;
    }

    /**
     * Returns true when the service's declared process name contains the package name; an unknown
     * service gives false, and a null process name is caught, logged and also gives false.
     */
    private static boolean isServiceDeclared(Context context, String className) {
        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = new ComponentName(context.getPackageName(), className);
        try {
            ServiceInfo serviceInfo = packageManager.getServiceInfo(componentName, PackageManager.GET_META_DATA);
            LogHelper.verbose(strings[2], strings[84] + serviceInfo.processName);
            return serviceInfo.processName.contains(context.getPackageName() + "");
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (NullPointerException e) {
            LogHelper.verbose(strings[2], strings[85] + className);
        }
        return false;
    }

    /**
     * Resolves an implicit intent across all installed packages; the boolean argument does not
     * affect the result, and any throwable gives false.
     */
    private static boolean hasServiceForAction(Context context, String action, boolean z) {
        boolean found = true;
        try {
            if (context.getPackageManager().queryIntentServices(new Intent(action), 0).isEmpty()) {
                found = false;
            }

            return found;
        } catch (Throwable e) {
            LogHelper.errorAll(strings[2], strings[38] + e.getMessage());
            return false;
        }
    }

    /**
     * Resolves an explicit intent for the class, so this reports whether the manifest declares it,
     * not whether it is running.
     */
    private static boolean isServiceRegistered(Context context, Class<?> cls) {
        boolean registered = true;
        try {
            if (context.getPackageManager().queryIntentServices(new Intent(context, cls), 0).isEmpty()) {
                registered = false;
            }

            return registered;
        } catch (Throwable e) {
            LogHelper.errorAll(strings[2], strings[178] + e.getMessage());
            return false;
        }
    }

    /**
     * True only when the manifest declares the receiver; unregisterPushReceiver uses this to leave
     * a declared receiver alone.
     */
    private static boolean isReceiverDeclared(Context context, String className) {
        try {
            context.getPackageManager().getReceiverInfo(new ComponentName(context.getPackageName(), className), PackageManager.GET_META_DATA);
            return true;
        } catch (Throwable e) {
            LogHelper.errorAll(strings[2], strings[92] + e.getMessage());
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    public static void showNotification(Context context, String str, int i) {
        if (!isSignedByExpectedCert(context)) {
            LogHelper.verbose(strings[2], strings[101]);
        } else if (isReceiverRegistered(context, PushReceiver.class)) {
            LogHelper.info(strings[2], strings[100]);
            Intent intent = new Intent(context, PushReceiver.class);
            intent.setAction(strings[93]);
            intent.putExtra(strings[104], true);
            intent.putExtra(strings[98], str);
            intent.putExtra(strings[94], -1);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each call
            // replaces the extras of the previous one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NotificationManager.class);
            int iconId;
            try {
                iconId = context.getPackageManager().getApplicationInfo(context.getApplicationContext().getPackageName(), 0).icon;
            } catch (Exception e) {
                LogHelper.infoSafe(strings[2], strings[99], e);
                // If the app icon cannot be read, a platform drawable is used so the notification
                // still has a small icon.
                iconId = android.R.drawable.ic_menu_share;
            }
            String title = strings[95];
            String content = strings[103];
            long when = System.currentTimeMillis();
            Notification notification;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                notification = new Notification.Builder(context.getApplicationContext())
                        .setContentTitle(title)
                        .setContentText(content)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(iconId)
                        .setTicker(str)
                        .setWhen(when)
                        .getNotification();
                notification.flags = 34;
            } else {
                notification = new Notification(iconId, str, when);
                notification.flags = 34;
                try {
                    Class.forName(strings[102]).getDeclaredMethod(strings[96], Context.class, CharSequence.class, CharSequence.class, PendingIntent.class).invoke(notification, context, title, content, pendingIntent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (notification != null) {
                // The notification id is str.hashCode(), so posting the same text replaces the
                // earlier notification, and str must not be null.
                notificationManager.notify(str.hashCode(), notification);
            }
        } else {
            new Handler(Looper.getMainLooper()).post(new ContextTask(context, str));
        }
    }

    /**
     * Reads file strings[8] line by line and, for every line containing strings[7], appends the
     * trimmed text after the found position; all matches are joined with no separator, and "" is
     * returned when the file is missing or nothing matches.
     */
    public static String readCpuSerial() {
        StringBuffer sb = new StringBuffer();
        if (new File(strings[8]).exists()) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(new File(strings[8])));
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    } else if (line.contains(strings[7])) {
                        int pos = line.indexOf("");
                        if (pos >= 0 && pos < line.length() - 1) {
                            sb.append(line.substring(pos + 1).trim());
                        }
                    }
                }
                reader.close();
            } catch (IOException e) {
            }
        }
        return sb.toString();
    }

    /**
     * Encodes with charset strings[24] before hashing; an unsupported charset or a null argument
     * is caught and gives "".
     */
    public static String md5Utf8(String data) {
        String digest;
        try {
            byte[] messageDigest = MessageDigest.getInstance(strings[23]).digest(data.getBytes(strings[24]));
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                int byteValue = messageDigest[i] & 0xFF;
                if (byteValue < 0x10) {
                    hexString.append("");
                }
                hexString.append(Integer.toHexString(byteValue));
            }
            digest = hexString.toString();
        } catch (Exception e) {
            LogHelper.info(strings[2], strings[25]);
            digest = "";
        }
        return digest;
    }

    /**
     * Hashes the raw bytes as given; a null array throws inside the try and gives "".
     */
    public static String md5Hex(byte[] data) {
        String digest;
        try {
            byte[] messageDigest = MessageDigest.getInstance(strings[23]).digest(data);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                int byteValue = messageDigest[i] & 0xFF;
                if (byteValue < 0x10) {
                    hexString.append("");
                }
                hexString.append(Integer.toHexString(byteValue));
            }
            digest = hexString.toString();
        } catch (Exception e) {
            LogHelper.info(strings[2], strings[25]);
            digest = "";
        }
        return digest;
    }

    /**
     * A null key leaves the bundle empty and drops value, but the broadcast is still sent.
     */
    public static void sendStringBroadcast(Context context, String action, String key, String value) {
        Bundle bundle = new Bundle();
        if (key != null) {
            bundle.putString(key, value);
        }
        sendActionBroadcast(context, action, bundle);
    }

    /**
     * A null bundle is logged and nothing is sent; otherwise the caller's bundle is changed by
     * adding SharePrefs.getAddress under strings[4].
     */
    public static void sendActionBroadcast(Context context, String action, Bundle param) {
        if (param == null) {
            LogHelper.warnAll(strings[2], strings[1]);
        } else {
            Intent intent = new Intent(action);
            try {
                param.putString(strings[4], SharePrefs.getAddress());
                intent.putExtras(param);
                // Both the category and the target package are set to this app's package name, so
                // only this app's receivers whose filters accept that category get the broadcast.
                intent.addCategory(context.getPackageName());
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Throwable e) {
                LogHelper.errorAll(strings[2], strings[5] + e.getMessage() + strings[3] + action);
                // When sending fails, the code retries with explicit per-receiver intents, which
                // only broadcastToReceivers' single action supports.
                broadcastToReceivers(context, intent, null);
            }
        }
    }

    private static void broadcastToReceivers(Context context, Intent intent, String str) {
        String action = intent.getAction();
        // Only action strings[132] is delivered; any other action is dropped without a log.
        if (strings[132].equals(action)) {
            List<String> receiverNames = queryReceivers(context, intent, null);
            if (receiverNames.isEmpty()) {
                LogHelper.errorAll(strings[2], strings[134] + action);
                return;
            }
            for (String receiverName : receiverNames) {
                try {
                    // Each receiver gets its own clone with an explicit component, so setting one
                    // component does not affect the next.
                    Intent broadcast = (Intent) intent.clone();
                    broadcast.setComponent(new ComponentName(context.getPackageName(), receiverName));
                    if (TextUtils.isEmpty(null)) {
                        context.sendBroadcast(broadcast);
                    } else {
                        context.sendBroadcast(broadcast, null);
                    }
                } catch (Exception e) {
                    LogHelper.errorAll(strings[2], strings[131] + e.getMessage() + strings[133] + action);
                }
            }
        }
    }

    /**
     * Keeps receivers with a non-empty class name and, when requiredPermission is non-empty, only
     * those whose package holds it; an exception returns whatever names were collected up to that
     * point.
     */
    private static List<String> queryReceivers(Context context, Intent intent, String requiredPermission) {
        List<String> receiverNames = new ArrayList<String>();
        try {
            List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
            PackageManager packageManager = context.getPackageManager();
            for (ResolveInfo ri : receivers) {
                if (ri.activityInfo != null) {
                    String name = ri.activityInfo.name;
                    if (!TextUtils.isEmpty(name) && (TextUtils.isEmpty(requiredPermission) || packageManager.checkPermission(requiredPermission, ri.activityInfo.packageName) == PackageManager.PERMISSION_GRANTED)) {
                        receiverNames.add(name);
                    }
                }
            }
        } catch (Exception e) {
        }
        return receiverNames;
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, or "" when there
     * is none or the scan throws.
     */
    public static String getLocalIpAddress() {
        String ipaddress;
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                Enumeration<InetAddress> enumIpAddr = en.nextElement().getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
            ipaddress = "";
        } catch (Exception ex) {
            LogHelper.warnSafe(strings[2], strings[11]);
            ex.printStackTrace();
            ipaddress = "";
        }
        return ipaddress;
    }

    /**
     * Unregisters only a receiver that was registered at runtime and is not declared in the
     * manifest; the field is cleared only when unregisterReceiver succeeds.
     */
    public static void unregisterPushReceiver(Context context) {
        if (mPushReceiver != null && !isReceiverDeclared(context, PushReceiver.class.getCanonicalName())) {
            try {
                context.unregisterReceiver(mPushReceiver);
                mPushReceiver = null;
            } catch (Exception unRegEx) {
                LogHelper.errorSafe(strings[2], unRegEx.getMessage());
            }
        }
    }

    public static void cancelAlarm(Context context) {
        // Same explicit AlarmReceiver intent and request code 0 as scheduleAlarm, so this
        // PendingIntent matches the scheduled one and cancels it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), 0);
        try {
            ((AlarmManager) context.getSystemService(AlarmManager.class)).cancel(pendingIntent);
        } catch (Exception e) {
            LogHelper.warnSafe(strings[2], strings[177]);
        }
    }

    /**
     * Registers one receiver instance for several filters and returns true; when already
     * registered it returns true without registering again, and any registration error gives
     * false.
     */
    private static boolean registerPushReceiver(Context context) {
        LogHelper.error(strings[2], strings[114]);
        try {
            if (mPushReceiver == null) {
                mPushReceiver = new PushReceiver();
                context.registerReceiver(mPushReceiver, new IntentFilter(strings[110]));
                // Skipped once checkPushRequirements has recorded the any-network job as
                // scheduled.
                if (!RuntimeConfig.anyNetworkJobScheduled) {
                    context.registerReceiver(mPushReceiver, new IntentFilter(strings[112]));
                }
                IntentFilter packageFilter = new IntentFilter(strings[111]);
                // Package broadcasts carry a data URI, so these filters need scheme strings[113]
                // to match at all.
                packageFilter.addDataScheme(strings[113]);
                IntentFilter packageRemoveFilter = new IntentFilter(strings[108]);
                packageRemoveFilter.addDataScheme(strings[113]);
                context.registerReceiver(mPushReceiver, packageFilter);
                context.registerReceiver(mPushReceiver, packageRemoveFilter);
                IntentFilter internalFilter = new IntentFilter(strings[109]);
                // Priority 1000 orders this receiver ahead of lower-priority receivers for ordered
                // broadcasts, and the package-name category matches the one sendActionBroadcast
                // adds.
                internalFilter.setPriority(1000);
                internalFilter.addCategory(context.getPackageName());
                context.registerReceiver(mPushReceiver, internalFilter);
            } else {
                LogHelper.debug(strings[2], strings[116]);
            }
            return true;
        } catch (Exception regEx) {
            LogHelper.errorAll(strings[2], strings[115] + regEx.getMessage());
            return false;
        }
    }

    /**
     * Returns true as soon as any signing certificate's subject equals principal strings[74], or
     * its name contains all three filter parts; any failure gives false.
     */
    private static boolean isSignedByExpectedCert(Context context) {
        try {
            X500Principal principal = new X500Principal(strings[74]);
            String[] filter = new String[]{strings[73], strings[71], strings[72]};
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures;
            CertificateFactory certFactory = CertificateFactory.getInstance(strings[75]);
            for (Signature signature : signatures) {
                X509Certificate x509cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
                if (x509cert.getSubjectX500Principal().equals(principal)) {
                    return true;
                }
                String certInfo = null;
                try {
                    certInfo = x509cert.getSubjectX500Principal().getName();
                } catch (Exception e) {
                }
                if (certInfo != null && certInfo.contains(filter[0]) && certInfo.contains(filter[1]) && certInfo.contains(filter[2])) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e2) {
        } catch (Throwable e3) {
        }
        return false;
    }

    /**
     * Reading the sticky battery broadcast with a null receiver registers nothing and returns the
     * last status intent; otherwise the result is -1.
     */
    public static int getBatteryLevel(Context context) {
        int level = -1;
        if (context != null) {
            Intent batteryIntent = null;
            try {
                batteryIntent = context.registerReceiver(null, new IntentFilter(strings[145]));
            } catch (SecurityException se) {
                se.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (batteryIntent != null) {
                int status = batteryIntent.getIntExtra(strings[144], -1);
                // only reported while charging or full
                if (status == 2 || status == 5) {
                    level = batteryIntent.getIntExtra(strings[143], -1);
                }
            }
        }
        return level;
    }

    @SuppressWarnings("deprecation")
    public static double getScreenDiagonal(Context context) {
        double x;
        double y;
        Point sz = new Point();
        // Only an Activity gives access to its display's real size; for any other context, the
        // resource metrics used below may exclude system bars.
        if (context instanceof Activity) {
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealSize(sz);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                display.getSize(sz);
            } else {
                sz.x = display.getWidth();
                sz.y = display.getHeight();
            }
            LogHelper.info(strings[2], strings[162] + sz.x + strings[161] + sz.y);
        }
        // context must not be null: the resource lookup here runs on every path.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        LogHelper.info(strings[2], strings[160] + dm.xdpi + strings[159] + dm.ydpi);
        if (context instanceof Activity) {
            x = Math.pow((double) (((float) sz.x) / dm.xdpi), 2.0d);
            y = Math.pow((double) (((float) sz.y) / dm.ydpi), 2.0d);
        } else {
            LogHelper.info(strings[2], strings[158] + dm.widthPixels + strings[157] + dm.heightPixels);
            x = Math.pow((double) (((float) dm.widthPixels) / dm.xdpi), 2.0d);
            y = Math.pow((double) (((float) dm.heightPixels) / dm.ydpi), 2.0d);
        }
        double diagonal = Math.sqrt(y + x);
        LogHelper.info(strings[2], strings[163] + diagonal);
        return diagonal;
    }

    /**
     * Reports whether an explicit intent for PushService resolves; it does not query the running
     * services.
     */
    public static boolean isPushServiceRunning(Context context) {
        return isServiceRegistered(context, PushService.class);
    }

    /**
     * Tries preference key strings[10] first, then creates a preference UUID when storage is
     * unmounted, then the PrefsStore value, then either a preference UUID (M and later without
     * both storage permissions) or the file-based id.
     */
    private static String getSavedDeviceId(Context context) {
        LogHelper.info(strings[2], strings[123]);
        SharedPreferences profile_info = context.getSharedPreferences(strings[9], Context.MODE_PRIVATE);
        String android_id = profile_info.getString(strings[10], null);
        if (StringUtils2.isEmpty(android_id)) {
            if (!isExternalStorageMounted()) {
                android_id = getOrCreateUuid(context);
            } else {
                android_id = PrefsStore.getStoredValue(context);
                if (TextUtils.isEmpty(android_id)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (!hasPermission(context, strings[41]) || !hasPermission(context, strings[40]))) {
                        android_id = getOrCreateUuid(context);
                    } else {
                        android_id = loadOrCreateFileId(context);
                    }
                }
            }
        }
        return android_id;
    }

    /**
     * Reads the first line of directory path plus strings[67] when present and caches it in
     * PrefsStore; otherwise it creates a new id and tries to save it to that file.
     */
    private static String loadOrCreateFileId(Context context) {
        String uid;
        String idDir = getIdFilePathOrNull();
        String idFilePath = idDir == null ? null : idDir + strings[67];
        File idFile = StringUtils2.isEmpty(idFilePath) ? null : new File(idFilePath);
        try {
            if (idFile != null) {
                if (idFile.exists()) {
                    ArrayList<String> lines = ZipFileUtils.readLines(new FileInputStream(idFile));
                    if (lines.size() > 0) {
                        uid = lines.get(0);
                        PrefsStore.saveStoredValue(context, uid);
                        LogHelper.error(strings[2], strings[66] + uid);
                        return uid;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A name-based UUID built from the current millisecond text, so two calls in the same
        // millisecond produce the same id; StringUtils2.normalizeId then reshapes it.
        uid = StringUtils2.normalizeId(UUID.nameUUIDFromBytes(("" + System.currentTimeMillis()).getBytes()).toString());
        // The id is cached in PrefsStore before the file write, so a failed write still leaves it
        // available to getSavedDeviceId.
        PrefsStore.saveStoredValue(context, uid);
        try {
            if (idFile == null) {
                LogHelper.errorSafe(strings[2], strings[70]);
                return uid;
            }
            // The directory is not created here, unlike in writeIdFile, so a missing directory
            // makes createNewFile throw, and the id is returned without a file.
            idFile.createNewFile();
        } catch (IOException ioe) {
            LogHelper.error(strings[2], strings[68], ioe);
            return uid;
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(idFile);
            fileOutputStream.write(uid.getBytes());
            fileOutputStream.flush();
            LogHelper.error(strings[2], strings[65]);
        } catch (IOException ioe) {
            LogHelper.error(strings[2], strings[69], ioe);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return uid;
    }

    /**
     * Compares the storage state with strings[62] and logs when it differs.
     */
    private static boolean isExternalStorageMounted() {
        boolean mounted = Environment.getExternalStorageState().equals(strings[62]);
        if (!mounted) {
            LogHelper.info(strings[2], strings[63]);
        }
        return mounted;
    }

    /**
     * Returns the external-storage root plus strings[83], or null when the root cannot be read.
     */
    private static String getIdFilePathOrNull() {
        String extStorage = null;
        try {
            extStorage = Environment.getExternalStorageDirectory().getPath();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        if (!StringUtils2.isEmpty(extStorage)) {
            extStorage = extStorage + strings[83];
        }
        return extStorage;
    }

    /**
     * readIdFile and writeIdFile both build the file path from this same pair, so they agree on
     * which file holds the id.
     */
    private static String getIdFilePath() {
        String extStorage = getIdFilePathOrNull();
        if (extStorage == null) {
            return null;
        }
        return extStorage + strings[126];
    }

    /**
     * Returns the first line of the id file, or null when there is no path, no file, no lines or a
     * read error.
     */
    private static String readIdFile() {
        String idFilePath = getIdFilePath();
        if (StringUtils2.isEmpty(idFilePath)) {
            LogHelper.warnAll(strings[2], strings[128]);
            return null;
        }
        File idFile = new File(idFilePath);
        if (idFile.exists()) {
            try {
                ArrayList<String> lines = ZipFileUtils.readLines(new FileInputStream(idFile));
                if (lines.size() > 0) {
                    String id = lines.get(0);
                    LogHelper.error(strings[2], strings[142] + id);
                    return id;
                }
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Creates one directory level when it is missing, replaces any existing file, and writes the
     * id bytes in the default charset; it returns the id on success and null on any failure.
     */
    private static String writeIdFile(String id) {
        String dirPath = getIdFilePathOrNull();
        if (StringUtils2.isEmpty(dirPath)) {
            LogHelper.errorSafe(strings[2], strings[129]);
            return null;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            try {
                dir.mkdir();
            } catch (Exception e) {
                LogHelper.error(strings[2], strings[125], e);
            }
        }
        if (StringUtils2.isEmpty(getIdFilePath())) {
            LogHelper.warnAll(strings[2], strings[128]);
            return null;
        }
        File idFile = new File(dirPath + strings[126]);
        // Deleting before createNewFile guarantees a fresh file, because createNewFile does
        // nothing when the file exists.
        if (idFile.exists()) {
            try {
                idFile.delete();
            } catch (SecurityException e) {
                return null;
            }
        }
        try {
            idFile.createNewFile();
        } catch (IOException e) {
            LogHelper.error(strings[2], strings[68], e);
            return null;
        }
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(idFile);
            stream.write(id.getBytes());
            stream.flush();
            LogHelper.error(strings[2], strings[130]);
            return id;
        } catch (IOException e) {
            LogHelper.error(strings[2], strings[127], e);
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Uses the same storage and permission gates as initDeviceId's file read, and returns the
     * written id or null when a gate fails or the write fails.
     */
    private static String persistDeviceId(Context context, String android_id) {
        String idFile = null;
        if (isExternalStorageMounted() &&
                hasPermission(context, strings[41])) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                idFile = writeIdFile(android_id);
            } else if (hasPermission(context, strings[41]) && hasPermission(context, strings[40])) {
                idFile = writeIdFile(android_id);
            }
        }
        return idFile;
    }

    /**
     * The first matching pattern wins: empty gives 0, strings[136] gives 0, strings[138] gives 1,
     * strings[137] gives 2, and no match gives 0.
     */
    private static int parseVersionType(String android_id) {
        int iVersion = 0;
        if (StringUtils2.isEmpty(android_id)) {
            LogHelper.warnSafe(strings[2], strings[141]);
        } else if (Pattern.matches(strings[136], android_id)) {
            LogHelper.error(strings[2], strings[139]);
        } else if (Pattern.matches(strings[138], android_id)) {
            LogHelper.error(strings[2], strings[140]);
            iVersion = 1;
        } else if (Pattern.matches(strings[137], android_id)) {
            LogHelper.error(strings[2], strings[135]);
            iVersion = 2;
        }
        return iVersion;
    }

    /**
     * Does nothing when all three saved values are empty; otherwise it decides whether the current
     * IMEI, Android id and MAC still describe the saved device, and resets the id when they do
     * not.
     */
    public static void checkDeviceIdentity(Context context) {
        boolean matched = true;
        StringTriple savedIdentity = PrefsStore.getDeviceIdentity();
        if (savedIdentity.isAllEmpty()) {
            LogHelper.error(strings[2], strings[166]);
        } else {
            String savedImei = savedIdentity.getFirst();
            String savedAndroidId = savedIdentity.getSecond();
            String savedMac = savedIdentity.getThird();
            String imei = getImei(context, "");
            String androidId = getAndroidId(context);
            if (StringUtils2.isEmpty(androidId)) {
                androidId = "";
            }
            String mac = getMacOrDefault(context, "");
            if (StringUtils2.isEmpty(mac)) {
                mac = "";
            }
            int savedType = parseVersionType(savedImei);
            int currentType = parseVersionType(imei);
            // If either IMEI has type 0, only the Android id and MAC are compared, in
            // matchesIdentity.
            if (savedType != 0 && currentType != 0) {
                // a type 1 id against a type 2 id, either way round, counts as a match
                if ((1 != savedType || 2 != currentType) && (2 != savedType || 1 != currentType)) {
                    // For equal types, the same IMEI also needs the same Android id; a different
                    // IMEI falls back to matchesIdentity; differing types other than 1 against 2
                    // count as a mismatch.
                    if (savedType == currentType) {
                        if (imei.equals(savedImei)) {
                            if (imei.equals(savedImei) && androidId.equals(savedAndroidId)) {
                                LogHelper.error(strings[2], strings[165]);
                                matched = true;
                            } else {
                                LogHelper.error(strings[2], strings[164]);
                                matched = false;
                            }
                        } else {
                            matched = matchesIdentity(androidId, savedAndroidId, mac, savedMac);
                        }
                    } else {
                        matched = false;
                    }
                }
            } else {
                matched = matchesIdentity(androidId, savedAndroidId, mac, savedMac);
            }
            if (!matched) {
                resetDeviceId(context);
            }
        }
    }

    /**
     * With either MAC empty, only the Android ids decide; otherwise both must match, and the MAC
     * comparison ignores case, so AA:BB and aa:bb are equal.
     */
    private static boolean matchesIdentity(String androidId, String savedAndroidId, String mac, String savedMac) {
        if (StringUtils2.isEmpty(mac) || StringUtils2.isEmpty(savedMac)) {
            return androidId.equals(savedAndroidId);
        }
        if (androidId.equals(savedAndroidId) && mac.equalsIgnoreCase(savedMac)) {
            LogHelper.error(strings[2], strings[105]);
            return true;
        }
        LogHelper.error(strings[2], strings[106]);
        return false;
    }

    /**
     * Clears SharePrefs, writes "" to the system setting and to the id file, and clears
     * ReportStore; the PrefsStore cache that getDeviceId reads is left as it is.
     */
    public static void resetDeviceId(Context context) {
        LogHelper.info(strings[2], strings[12]);
        SharePrefs.reset();
        putSystemSetting(context, "");
        persistDeviceId(context, "");
        ReportStore.getInstance().clear(context);
    }

    /**
     * Rejects empty ids and ids shorter than 10 characters, so a 9-character IMEI fails, and
     * rejects any id starting with an excluded prefix.
     */
    private static boolean isValidDeviceId(String id) {
        if (StringUtils2.isEmpty(id) || id.length() < 10) {
            return false;
        }
        for (int i = 0; i < excludedPrefixes.size(); i++) {
            if (id.equals(excludedPrefixes.get(i)) || id.startsWith(excludedPrefixes.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the PrefsStore cache when valid; otherwise it queries and writes the result back even
     * when empty, so an empty result is queried again next time.
     */
    public static String getDeviceId(Context context) {
        String deviceId = PrefsStore.getCachedDeviceId(context);
        if (StringUtils2.isEmpty(deviceId) || !isValidDeviceId(deviceId)) {
            deviceId = queryDeviceId(context);
            PrefsStore.saveCachedDeviceId(context, deviceId);
        }
        return deviceId;
    }

    /**
     * Falls back from IMEI to Android id (which also must not equal strings[6] in lowercase) to
     * the MAC hash to getSavedDeviceId; any exception goes straight to the saved id.
     */
    private static String queryDeviceId(Context context) {
        String android_id;
        try {
            android_id = getImei(context, "");
            if (!isValidDeviceId(android_id)) {
                android_id = getAndroidId(context);
                if (StringUtils2.isEmpty(android_id) || !isValidDeviceId(android_id)
                        || strings[6].equals(android_id.toLowerCase(Locale.getDefault()))) {
                    android_id = getNetworkTypeHash(context);
                    if (StringUtils2.isEmpty(android_id) || !isValidDeviceId(android_id)) {
                        android_id = getSavedDeviceId(context);
                        if (android_id == null) {
                            android_id = "";
                        }
                    }
                }
            }
        } catch (Exception ex) {
            LogHelper.error(strings[2], "", ex);
            android_id = getSavedDeviceId(context);
        }
        return android_id;
    }

    /**
     * Packs three parts as major<<16 + minor<<8 + patch, for example 3, 1, 2 gives 196608 + 256 +
     * 2 = 196866; fewer than three parts or non-numeric parts throw, and parts above 255 spill
     * into the next field.
     */
    public static int parseVersionCode(String versionName) {
        String[] versionArr = versionName.split(strings[34]);
        return (((Integer.parseInt(versionArr[0]) << 16) + (Integer.parseInt(versionArr[1]) << 8)) + Integer.parseInt(versionArr[2]));
    }

    /**
     * Maps a signed byte to 0..255, so (byte) -1 becomes 255.
     */
    public static int toUnsigned(byte b) {
        return b & 255;
    }

    /**
     * Prefers SharePrefs.getAddress and falls back to manifest metadata key strings[107]; the
     * result may still be null or empty.
     */
    public static String getAppKey(Context context) {
        String appKey = SharePrefs.getAddress();
        if (StringUtils2.isEmpty(appKey)) {
            PackageManager packageManager = context.getPackageManager();
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
                if (!(applicationInfo == null || applicationInfo.metaData == null)) {
                    appKey = applicationInfo.metaData.getString(strings[107]);
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return appKey;
    }

    /**
     * Returns null for null or empty data; otherwise it puts data, name and
     * PrefsStore.currentTimeSeconds under keys strings[122], strings[94] and strings[121].
     */
    public static JSONObject buildReportJson(String name, String data) {
        if (data == null || data.length() == 0) {
            return null;
        }
        JSONObject result = new JSONObject();
        try {
            result.put(strings[122], data);
            result.put(strings[94], name);
            result.put(strings[121], PrefsStore.currentTimeSeconds());
            return result;
        } catch (Exception e) {
            LogHelper.errorSafe(strings[2], e.getMessage());
            return null;
        }
    }

    /**
     * Same shape as the String overload, but an empty array also returns null.
     */
    public static JSONObject buildReportJson(String name, JSONArray data) {
        if (data == null || data.length() == 0) {
            return null;
        }
        JSONObject result = new JSONObject();
        try {
            result.put(strings[122], data);
            result.put(strings[94], name);
            result.put(strings[121], PrefsStore.currentTimeSeconds());
            return result;
        } catch (Exception e) {
            LogHelper.errorSafe(strings[2], e.getMessage());
            return null;
        }
    }

    public static void scheduleAlarm(Context context) {
        LogHelper.info(strings[2], strings[148]);
        // The stored interval is in seconds, so 300 becomes 300000 ms, and the first trigger is
        // that long after now.
        long interval = PrefsStore.getAlarmIntervalSeconds() * 1000;
        long triggerAt = System.currentTimeMillis() + interval;
        LogHelper.error(strings[2], strings[146] + interval + strings[149]);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(AlarmManager.class);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // A zero-length window sets a single firing at triggerAt, so the next alarm exists
                // only if scheduleAlarm is called again; below KitKat the alarm repeats at the
                // interval instead.
                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, triggerAt, 0L, pendingIntent);
            } else {
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, triggerAt, interval, pendingIntent);
            }
        } catch (Exception e) {
            LogHelper.errorAll(strings[2], strings[150] + e.getMessage());
        }
    }

    /** Build of the system: display id, fingerprint-free. */
    public static String getSystemInfo() {
        // Joins the display id and the incremental version with a comma.
        return Build.DISPLAY + "," + Build.VERSION.INCREMENTAL;
    }

    public static String getDeviceDetail(Context context) {
        // Passes an empty extra, so that field of the record is left empty rather than holding a
        // space.
        return getDeviceInfo(context, "");
    }

    /** Screen diagonal in inches. */
    public static double getDeviceMetric(Context context) {
        return getScreenDiagonal(context);
    }

    /** The key the address service knows the device by: its id. */
    public static String getDeviceKey(Context context) {
        return getDeviceId(context);
    }

    /**
     * Goes through getDeviceId's cache-and-query path; initDeviceId and its store writes are not
     * involved.
     */
    public static String getOrCreateDeviceId(Context context) {
        return getDeviceId(context);
    }

    public static String getDeviceId(Context context, String defaultValue) {
        // A null context returns the default without touching any store; an empty id is also
        // replaced by the default.
        if (context == null) {
            return defaultValue;
        }
        String id = getDeviceId(context);
        return StringUtils2.isEmpty(id) ? defaultValue : id;
    }

    /** The CPU serial, else the default. */
    public static String getHardwareId(Context context, String defaultValue) {
        String serial = readCpuSerial();
        return StringUtils2.isEmpty(serial) ? defaultValue : serial;
    }
}
