/*
 * Holds a PushController, a context, an action, a bundle of extras and a sequence number fixed at
 * construction, for a run method that is implemented natively. The controller reference is final;
 * the other fields are public and can be changed before run executes. The static block decodes a
 * two-entry string table through initStatics when the class loads, so strings is filled before any
 * instance exists.
 */
package cn.jiguang.cache2;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public final class ServiceTask implements Runnable {
    public static String[] strings;

    static {
        fixHelper.fixfunc(new int[]{2929, 1});
        // Running initStatics here fills strings when the class is loaded, before the constructor
        // or run can be reached.
        initStatics();
        // Never true on a real device
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public final PushController controller;
    public String action;
    public Bundle extras;
    public Context context;
    public int sequence;

    /**
     * Stores the given references as they are; nothing is checked for null.
     */
    public ServiceTask(PushController controller, Context context, String action, Bundle extras, int sequence) {
        InstantFixClassMap.get(863, 6196);
        this.controller = controller;
        this.action = action;
        this.extras = extras;
        this.context = context;
        this.sequence = sequence;
    }

    /**
     * XORs every character with a key chosen by its position modulo 5, cycling 113, 75, 69, 54,
     * 45; position 3 uses 54 and position 5 wraps back to 113. Each decoded entry is interned
     * before the array is published to strings.
     */
    public static void initStatics() {
        // Decodes the obfuscated string table
        String[] encoded = {"", ""};
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            while (position < chars.length) {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 113;
                        break;
                    case 1:
                        key = 75;
                        break;
                    case 2:
                        key = 69;
                        break;
                    case 3:
                        key = 54;
                        break;
                    default:
                        key = 45;
                        break;
                }
                chars[position] = (char) (key ^ chars[position]);
                position++;
            }
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }

    @Override
    public final native void run();

}
