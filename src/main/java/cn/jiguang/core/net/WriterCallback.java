/*
 * Handles messages for a BackgroundWriter's Handler. A message with what equal to 1 carries a
 * Thread in obj, which is interrupted, and the message is logged with text from its data bundle.
 * Every message gets false from the Java path, so the Handler still calls its own handleMessage
 * afterwards. The three-entry strings table supplies the log tag, a message suffix and the bundle
 * key.
 */
package cn.jiguang.core.net;

import android.os.Handler;
import android.os.Message;

import cn.jiguang.log.LogHelper;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public final class WriterCallback
    implements Handler.Callback
{
    public static final String strings[];
    /**
     * This reference is stored but not read in handleMessage.
     */
    public final BackgroundWriter owner;

    static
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
                key = 22;
                break;

            case 1:
                key = 54;
                break;

            case 2:
                key = 20;
                break;

            case 3:
                key = 121;
                break;

            default:
                key = 62;
                break;
            }
            chars[index] = (char)(key ^ chars[index]);
            index++;
        }
        return (new String(chars)).intern();
    }

    public WriterCallback(BackgroundWriter backgroundwriter)
    {
        InstantFixClassMap.get(750, 5160);
        owner = backgroundwriter;
    }

    @Override
    public final boolean handleMessage(Message message)
    {
        IncrementalChange change = InstantFixClassMap.get(750, 5161);
        boolean handled;
        if(change != null)
        {
            handled = (Boolean)change._access$dispatch(5161, this, message);
        } else
        {
            // Only what equal to 1 is acted on; other codes and a null message fall straight
            // through to false.
            if(message != null && message.what == 1)
            {
                // obj must be a Thread or null; any other type makes this cast throw
                // ClassCastException.
                Thread worker = (Thread)message.obj;
                if(worker != null)
                    worker.interrupt();
                // If the bundle has no string under the key, getString gives null, and the
                // concatenation below logs the text "null" before the suffix.
                String s = message.getData() != null ? message.getData().getString(strings[2]) : "";
                LogHelper.info(strings[0], s + strings[1]);
            }
            // Returning false marks the message as unhandled, so the Handler's own handleMessage
            // also runs.
            handled = false;
        }
        return handled;
    }
}
