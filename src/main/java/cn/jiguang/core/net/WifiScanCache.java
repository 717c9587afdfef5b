/*
 * Lazily creates one shared instance that holds a map from a string key to a long time and a cache
 * file. The native methods work on these, and NetUtils uses b to decide whether to scan the
 * current network. The static block builds a nine-entry strings table, clears the instance and
 * creates the lock object. Because this happens before any static method runs, getInstance always
 * finds a lock. getTimeMillis passes the time through from ReportScheduler.
 */
package cn.jiguang.core.net;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;

import cn.jiguang.report.state.ReportScheduler;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.File;
import java.util.HashMap;

public final class WifiScanCache
{
    public static WifiScanCache instance;
    public static Object lock = null;
    public static String strings[] = null;
    /**
     * Both fields are set to null by the constructor, and no Java code in this class fills them.
     */
    public HashMap<String, Long> lastScanTimes;
    public File cacheFile;

    static
    {
        fixHelper.fixfunc(new int[]{2258, 2259, 2260});
        __clinit__();
        if(Build.VERSION.SDK_INT <= 0)
            Exists2.class.toString();
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private WifiScanCache()
    {
        InstantFixClassMap.get(746, 5131);
        lastScanTimes = null;
        cacheFile = null;
    }

    /**
     * Also creates the lock that getInstance synchronizes on, so the lock exists before the first
     * getInstance call.
     */
    public static void __clinit__()
    {
        String decoded[] = new String[9];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("");
        decoded[3] = decode("");
        decoded[4] = decode("");
        decoded[5] = decode("");
        decoded[6] = decode("");
        decoded[7] = decode("");
        decoded[8] = decode("");
        strings = decoded;
        instance = null;
        lock = new Object();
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
                key = 46;
                break;

            case 1:
                key = 87;
                break;

            case 2:
                key = 66;
                break;

            case 3:
                key = 44;
                break;

            default:
                key = 75;
                break;
            }
            chars[index] = (char)(key ^ chars[index]);
            index++;
        }
        return (new String(chars)).intern();
    }

    private native void a(Context context);

    /**
     * Static and stateless; NetUtils calls getInstance first and then this to get the value it
     * logs in seconds.
     */
    public static long getTimeMillis()
    {
        IncrementalChange change = InstantFixClassMap.get(746, 5134);
        return change != null ? ((Number)change._access$dispatch(5134)).longValue() : ReportScheduler.getTimeMillis();
    }

    public static WifiScanCache getInstance()
    {
        IncrementalChange change = InstantFixClassMap.get(746, 5132);
        if(change != null)
            return (WifiScanCache)change._access$dispatch(5132);
        // The first null check skips locking once the instance exists. The second check, inside
        // the lock, stops two threads that both saw null from creating two instances.
        if(instance == null)
            synchronized(lock)
            {
                if(instance == null)
                    instance = new WifiScanCache();
            }
        return instance;
    }

    public final native void a(Context context, String s);

    public final native boolean b(Context context, String s);
}
