/*
 * Defines a Handler whose work runs on whatever Looper the caller supplies, and it keeps a
 * reference to the NetworkManager that created it. The message handling itself is native. On the
 * Java side, the class fills a string table when it loads and stores the owner in the constructor.
 * NetworkManager.start builds one of these on a dedicated HandlerThread and posts message 1000 to
 * it.
 */
package cn.jiguang.cell;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * 在后台线程中处理消息的Handler
 */
public final class MessageHandler extends Handler {
    public static String[] strings;
    public final NetworkManager owner;

    static {
        fixHelper.fixfunc(new int[]{851, 1});
        String[] decoded = new String[3];
        // Fills each of the three slots in turn; the static field is assigned only after the loop,
        // so it never holds a half-filled array.
        for (int index = 0; index < decoded.length; index++) {
            char[] chars = "".toCharArray();
            int length = chars.length;
            int position = 0;
            // 逐个字符按位置与5字节循环密钥异或解码
            while (position < length) {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 22;
                        break;
                    case 1:
                        key = 54;
                        break;
                    case 2:
                        key = 54;
                        break;
                    case 3:
                        key = 111;
                        break;
                    default:
                        key = 82;
                        break;
                }
                chars[position] = (char) (key ^ chars[position]);
                position++;
            }
            // Interning makes equal entries share a single String instance.
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public MessageHandler(NetworkManager owner, Looper looper) {
        // The looper decides which thread runs handleMessage; start passes the looper of a freshly
        // started HandlerThread, so messages are handled off the caller's thread.
        super(looper);
        InstantFixClassMap.get(761, 5239);
        this.owner = owner;
    }

    /**
     * 根据消息进行处理
     */
    @Override
    public final native void handleMessage(Message msg);
}
