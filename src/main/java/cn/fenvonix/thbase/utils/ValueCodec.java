package cn.fenvonix.thbase.utils;

import android.util.Base64;
import java.nio.charset.Charset;

/**
 * Turns preference values into the strings SecurePreferences stores and back. Strings are kept
 * Base64-encoded (encrypt/decrypt); other values as their text form (encode/decode).
 */
public class ValueCodec {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encode(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Reads text written by encode as the given type; null when it cannot be read.
     */
    public static Object decode(String text, Class<?> type) {
        try {
            if (type == String.class) {
                return text;
            } else if (type == Integer.class) {
                return Integer.valueOf(text);
            } else if (type == Long.class) {
                return Long.valueOf(text);
            } else if (type == Boolean.class) {
                if ("true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text)) {
                    return Boolean.valueOf(text);
                }
                return null;
            } else if (type == Float.class) {
                return Float.valueOf(text);
            } else if (type == Double.class) {
                return Double.valueOf(text);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return null;
    }

    public static String encrypt(String value) {
        if (value == null) {
            return null;
        }
        return Base64.encodeToString(value.getBytes(UTF8), Base64.NO_WRAP);
    }

    /**
     * Reverses encrypt; text that encrypt did not write is returned as it is.
     */
    public static String decrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new String(Base64.decode(value, Base64.NO_WRAP), UTF8);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }
}
