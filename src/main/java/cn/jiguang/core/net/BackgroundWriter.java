/*
 * Runs byte-array writes on a dedicated HandlerThread. The constructor stores the mode, starts a
 * thread named by the third entry of the strings table, and binds a Handler whose messages go to a
 * WriterCallback that holds this writer. The static write method forwards a buffer, offset and
 * length to the private native method, unless a replacement implementation is registered for that
 * call. WriteTask calls write and then quits this writer's thread, after which the handler's
 * looper stops processing messages.
 */
package cn.jiguang.core.net;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public final class BackgroundWriter
{
    public static String strings[] = null;
    public HandlerThread thread;
    public Handler handler;
    public int mode;

    static
    {
        fixHelper.fixfunc(new int[]{2098, 2099});
        __clinit__();
        if(Build.VERSION.SDK_INT <= 0)
            Exists2.class.toString();
    }

    public BackgroundWriter(int i)
    {
        InstantFixClassMap.get(749, 5155);
        thread = null;
        handler = null;
        mode = i;
        // strings is filled by the static block, which always runs before any constructor, so the
        // thread name at index 2 is available here.
        thread = new HandlerThread(strings[2]);
        // The thread must be started before getLooper is called, because getLooper waits for the
        // looper of a running thread and gives no looper for a thread that was never started.
        thread.start();
        handler = new Handler(thread.getLooper(), new WriterCallback(this));
    }

    /**
     * Builds the three-entry strings table in place of field initializers; the static block calls
     * it once, before the constructor reads index 2.
     */
    public static void __clinit__()
    {
        String decoded[] = new String[3];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("");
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
                key = 39;
                break;

            case 1:
                key = 37;
                break;

            case 2:
                key = 59;
                break;

            case 3:
                key = 106;
                break;

            default:
                key = 17;
                break;
            }
            chars[index] = (char)(key ^ chars[index]);
            index++;
        }
        return (new String(chars)).intern();
    }

    /**
     * A static entry point to the private native write. It passes the buffer, offset and length
     * through unchanged, and boxes the two ints only when a registered replacement takes the call.
     */
    public static void write(BackgroundWriter backgroundwriter, byte abyte0[], int i, int j)
    {
        IncrementalChange change = InstantFixClassMap.get(749, 5158);
        if(change != null)
            change._access$dispatch(5158, backgroundwriter, abyte0, new Integer(i), new Integer(j));
        else
            backgroundwriter.b(abyte0, i, j);
    }

    private native void b(byte abyte0[], int i, int j);

    public final native void a(byte abyte0[], int i, int j);
}
