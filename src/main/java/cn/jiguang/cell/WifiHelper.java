/*
 * Holds the WifiManager system service together with the context and the owning NetworkManager,
 * for use by its native methods. The Java side only fills a twenty-entry string table when the
 * class loads and wires the fields in the constructor. The actual WiFi work lives in the native
 * methods: a, zN (which returns a JSONArray), and two methods named c. One c turns a JSONArray
 * into a list of WifiCell and the other returns a boolean.
 */
package cn.jiguang.cell;

import a.does.not.Exists2;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

import org.json.JSONArray;

/**
 * 封装WiFi热点扫描的类。
 */
public final class WifiHelper {
    public static String[] strings;
    public WifiManager wifiManager;
    public JSONArray wifiList;
    public NetworkManager manager;
    public Context context = null;

    static {
        fixHelper.fixfunc(new int[]{806, 807, 808, 809});
        // Same position-keyed decoding loop as the other classes in this package, with its own key
        // values and twenty slots.
        String[] decoded = new String[20];
        for (int index = 0; index < decoded.length; index++) {
            char[] chars = "".toCharArray();
            int length = chars.length;
            int position = 0;
            // 逐个字符按位置与5字节循环密钥异或解码
            while (position < length) {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 12;
                        break;
                    case 1:
                        key = 123;
                        break;
                    case 2:
                        key = 14;
                        break;
                    case 3:
                        key = 1;
                        break;
                    default:
                        key = 118;
                        break;
                }
                chars[position] = (char) (key ^ chars[position]);
                position++;
            }
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public WifiHelper(Context context, NetworkManager manager) {
        InstantFixClassMap.get(762, 5242);
        // The class-based getSystemService lookup exists only from API level 23 onward.
        this.wifiManager = (WifiManager) context.getSystemService(WifiManager.class);
        this.context = context;
        this.manager = manager;
    }

    public final native void a();

    public final native JSONArray zN();

    /**
     * The JSONArray argument is the input; the result is a typed list of WifiCell, distinct from
     * the no-argument c below.
     */
    private native List<WifiCell> c(JSONArray wifiArray);

    private native boolean c();
}
