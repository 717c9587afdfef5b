/*
 * Carries four string fields for a network host (mac, ssid, bssid, ipAddress) next to native
 * accessors and a native toString. No Java code in this class assigns the fields, so each starts
 * as null. The static block builds a four-entry strings table before the class is first used.
 */
package cn.jiguang.core.net;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public final class HostInfo
{
    public static String strings[] = null;
    public String mac;
    public String ssid;
    public String bssid;
    public String ipAddress;

    static
    {
        fixHelper.fixfunc(new int[]{2193, 2194, 2195, 2196, 2197, 2198, 2199, 2200});
        __clinit__();
        if(Build.VERSION.SDK_INT <= 0)
            Exists2.class.toString();
    }

    /**
     * Leaves all four fields null; the lookup call's result is discarded, so it has no effect on
     * the new instance.
     */
    public HostInfo()
    {
        InstantFixClassMap.get(747, 5138);
    }

    /**
     * Fills the four-entry strings table; the static block runs it once, so the table exists
     * before any instance or native method can read it.
     */
    public static void __clinit__()
    {
        String decoded[] = new String[4];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("");
        decoded[3] = decode("");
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
                key = 34;
                break;

            case 1:
                key = 99;
                break;

            case 2:
                key = 15;
                break;

            case 3:
                key = 35;
                break;

            default:
                key = 86;
                break;
            }
            chars[index] = (char)(key ^ chars[index]);
            index++;
        }
        return (new String(chars)).intern();
    }

    public final native String a();

    public final native void a(String s);

    public final native String b();

    public final native void b(String s);

    public final native String c();

    public final native void c(String s);

    public final native void d(String s);

    /**
     * The string form comes from native code, not from the Java fields above.
     */
    @Override
    public final native String toString();
}
