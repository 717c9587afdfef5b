/*
 * Converts IPv4 values to dotted strings, runs shell commands, and decides whether to start a WiFi
 * scan. checkWifi passes through a chain of guards: a null context, a stored flag, a second
 * SharePrefs setting, a missing WifiManager or a missing permission each end the call after a log
 * line. Otherwise it reads the current connection and asks WifiScanCache whether a scan is due for
 * that network. If a scan is due it starts a WifiScanThread; if not, it only logs the cache time
 * in seconds. The 12-entry strings table supplies log tags, messages, the preference key and the
 * permission name.
 */
package cn.jiguang.core.net;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import cn.jiguang.cache.SharePrefs;
import cn.jiguang.device.DeviceUtils;
import cn.jiguang.log.LogHelper;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.IOException;

public final class NetUtils
{
    /**
     * Index 1 is the log tag shared by every message here, and index 8 is the permission that
     * checkWifi checks.
     */
    public static final String strings[];

    static
    {
        String decoded[] = new String[12];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("");
        decoded[3] = decode("");
        decoded[4] = decode("");
        decoded[5] = decode("");
        decoded[6] = decode("");
        decoded[7] = decode("");
        decoded[8] = decode("");
        decoded[9] = decode("");
        decoded[10] = decode("");
        decoded[11] = decode("");
        strings = decoded;
    }

    // XOR-decodes an obfuscated string constant with a repeating five-value key
    private static String decode(String s)
    {
        char chars[] = s.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch(index % 5)
            {
            case 0:
                key = 59;
                break;

            case 1:
                key = 18;
                break;

            case 2:
                key = 7;
                break;

            case 3:
                key = 15;
                break;

            default:
                key = 27;
                break;
            }
            chars[index] = (char)(key ^ chars[index]);
            index++;
        }
        return (new String(chars)).intern();
    }

    public static byte[] longToBytes(long l)
    {
        IncrementalChange change = InstantFixClassMap.get(748, 5150);
        return change != null ? (byte[])change._access$dispatch(5150, new Long(l)) : new byte[]{};
    }

    /**
     * Reads the int's bytes from lowest to highest, so 0x0100A8C0 gives 192.168.0.1. The mask
     * after each shift keeps only 0 to 255, so a negative int still gives valid octets.
     */
    public static String intToIp(int i)
    {
        IncrementalChange change = InstantFixClassMap.get(748, 5151);
        return change != null ? (String)change._access$dispatch(5151, new Integer(i))
                : new StringBuffer().append(i & 0xff).append('.').append(i >> 8 & 0xff).append('.')
                .append(i >> 16 & 0xff).append('.').append(i >> 24 & 0xff).toString();
    }

    /**
     * Needs at least four bytes, or indexing fails. Masking with 0xff turns a signed byte such as
     * -64 into 192.
     */
    public static String bytesToIp(byte by[])
    {
        IncrementalChange change = InstantFixClassMap.get(748, 5153);
        return change != null ? (String)change._access$dispatch(5153, new Object[]{by})
                : new StringBuffer().append(by[0] & 0xff).append('.').append(by[1] & 0xff).append('.')
                .append(by[2] & 0xff).append('.').append(by[3] & 0xff).toString();
    }

    /**
     * Every failed guard logs and returns without a scan. The stored flag defaults to false, so on
     * a fresh install the call stops at the second guard.
     */
    public static void checkWifi(Context context)
    {
        IncrementalChange change = InstantFixClassMap.get(748, 5148);
        if(change != null)
        {
            change._access$dispatch(5148, context);
        } else
        if(context == null)
        {
            LogHelper.debug(strings[1], strings[6]);
        } else
        if(!SharePrefs.getBoolean(strings[3], Boolean.valueOf(false)).booleanValue())
        {
            LogHelper.debug(strings[1], strings[5]);
        } else
        if(!SharePrefs.isEnabled())
        {
            LogHelper.debug(strings[1], strings[11]);
        } else
        {
            // Asks the application context for the service, so a short-lived context passed in is
            // not the one the lookup uses.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(WifiManager.class);
            if(wifiManager == null)
            {
                LogHelper.debug(strings[1], strings[9]);
            } else
            if(DeviceUtils.hasPermission(context, strings[8]))
            {
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                String bssid = "";
                String ssid = "";
                if(connectionInfo != null)
                {
                    ssid = connectionInfo.getSSID();
                    bssid = connectionInfo.getBSSID();
                }
                // When the BSSID is empty, the SSID becomes the cache key. With no connection info
                // both are empty, and the empty key is passed on.
                if(TextUtils.isEmpty(bssid))
                    bssid = ssid;
                // A false result means no scan now. Dividing the cache time by 1000 truncates, so
                // 90500 ms is logged as 90.
                if(!WifiScanCache.getInstance().b(context, bssid))
                {
                    WifiScanCache.getInstance();
                    int seconds = (int)(WifiScanCache.getTimeMillis() / 1000L);
                    LogHelper.info(strings[1], new StringBuilder(strings[4]).append(seconds).append(strings[10]).toString());
                } else
                {
                    // The scan runs on its own thread, so checkWifi returns without waiting for
                    // it.
                    new WifiScanThread(wifiManager, bssid, context, 300, 2, (byte)0).start();
                }
            } else
            {
                LogHelper.warn(strings[1], strings[7]);
            }
        }
    }

    /**
     * Returns null for an empty or null command and when exec throws IOException, which is logged.
     * InterruptedException from waitFor is ignored, so the process can be returned before it has
     * finished.
     */
    private static Process execCommand(String s)
    {
        Process process = null;
        IncrementalChange change = InstantFixClassMap.get(748, 5149);
        if(change != null)
        {
            process = (Process)change._access$dispatch(5149, s);
        } else
        if(!TextUtils.isEmpty(s))
        {
            try
            {
                process = Runtime.getRuntime().exec(s);
                try
                {
                    process.waitFor();
                }
                catch(InterruptedException e) { }
            }
            catch(IOException e)
            {
                LogHelper.error(strings[1], new StringBuilder(strings[0]).append(e.toString()).toString());
            }
        }
        return process;
    }

    /**
     * Public route to execCommand, with the same null results.
     */
    public static Process exec2(String s)
    {
        IncrementalChange change = InstantFixClassMap.get(748, 5152);
        return change != null ? (Process)change._access$dispatch(5152, s) : execCommand(s);
    }
}
