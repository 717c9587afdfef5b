/*
 * Stores arbitrary objects as text in a private SharedPreferences file. saveObject runs Java
 * serialization into a byte array, turns the bytes into upper-case hex with bytesToHex and commits
 * the string under the key. loadObject reads that string back, decodes it with hexToBytes and
 * deserializes it. Both methods catch their I/O and class-lookup exceptions, so a failed save
 * stores nothing and a failed load returns null.
 */
package cn.fenvonix.westore.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class ObjectPrefsUtils {
    /**
     * Preferences file name that saveObject and loadObject must share for a saved value to be
     * found.
     */
    public static final String FILENAME = "distribution_file";

    public ObjectPrefsUtils() {
        InstantFixClassMap.get(1866, 13990);
    }

    /**
     * Serializes the object and stores it as a hex string under the given key.
     */
    public static void saveObject(String key, Context mContext, Object object) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1866, 13991);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(13991, key, mContext, object);
            return;
        }
        try {
            SharedPreferences sp = mContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor sharedata = sp.edit();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // An object that is not Serializable makes writeObject throw NotSerializableException,
            // which is an IOException, so the catch below skips the commit.
            new ObjectOutputStream(baos).writeObject(object);
            sharedata.putString(key, bytesToHex(baos.toByteArray()));
            sharedata.commit();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("", "保存obj失败");
        }
    }

    /**
     * Returns null when the key is absent, its value is empty or deserialization fails; callers
     * cast the result to the saved type.
     */
    public static Object loadObject(String key, Context context) {
        Object obj = null;
        IncrementalChange incrementalChange = InstantFixClassMap.get(1866, 13993);
        if (incrementalChange != null) {
            return incrementalChange._access$dispatch(13993, key, context);
        }
        try {
            SharedPreferences sharedata = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
            if (sharedata.contains(key)) {
                String shaString = sharedata.getString(key, "");
                if (TextUtils.isEmpty(shaString)) {
                    return null;
                }
                obj = new ObjectInputStream(new ByteArrayInputStream(hexToBytes(shaString))).readObject();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (ClassNotFoundException e3) {
            e3.printStackTrace();
        }
        return obj;
    }

    /**
     * Decodes a hex string; returns null for odd length or non-hex characters.
     */
    public static byte[] hexToBytes(String hex) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1866, 13994);
        if (incrementalChange != null) {
            return (byte[]) incrementalChange._access$dispatch(13994, hex);
        }
        // Upper-casing lets lower-case input such as "3f" decode, and trimming drops surrounding
        // whitespace before the length check.
        hex = hex.toUpperCase().trim();
        if (hex.length() % 2 != 0) {
            return null;
        }
        byte[] result = new byte[(hex.length() / 2)];
        int i = 0;
        while (i < hex.length()) {
            int h;
            int low;
            if (hex.charAt(i) >= '0' && hex.charAt(i) <= '9') {
                h = hex.charAt(i) - 48;
            } else if (hex.charAt(i) < 'A' || hex.charAt(i) > 'F') {
                return null;
            } else {
                // 'A' is 65, so subtracting 55 maps A to F onto 10 to 15, just as subtracting 48
                // maps '0' to '9' onto 0 to 9.
                h = hex.charAt(i) - 55;
            }
            if (hex.charAt(i + 1) >= '0' && hex.charAt(i + 1) <= '9') {
                low = hex.charAt(i + 1) - 48;
            } else if (hex.charAt(i + 1) < 'A' || hex.charAt(i + 1) > 'F') {
                return null;
            } else {
                low = hex.charAt(i + 1) - 55;
            }
            // i is always even here, so (i + 1) / 2 equals i / 2; for "3FFF", i = 2 writes index
            // 1. Values above 127 wrap: FF gives 255, stored as -1.
            result[(i + 1) / 2] = (byte) ((h * 16) + low);
            i++;
            i++;
        }
        return result;
    }

    /**
     * Encodes bytes as an upper-case hex string.
     */
    public static String bytesToHex(byte[] bytes) {
        int i = 0;
        IncrementalChange incrementalChange = InstantFixClassMap.get(1866, 13992);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(13992, new Object[]{bytes});
        } else if (bytes == null) {
            return null;
        } else {
            if (bytes.length == 0) {
                return "";
            }
            StringBuffer sb = new StringBuffer(bytes.length);
            while (i < bytes.length) {
                // Masking with 255 drops the sign, so the byte -1 yields "ff" rather than a
                // negative number.
                String sTmp = Integer.toHexString(bytes[i] & 255);
                // Pads one-digit values, so 10 becomes "0A" and each byte always takes two
                // characters, which hexToBytes relies on to pair digits.
                if (sTmp.length() < 2) {
                    sb.append(0);
                }
                sb.append(sTmp.toUpperCase());
                i++;
            }
            return sb.toString();
        }
    }
}
