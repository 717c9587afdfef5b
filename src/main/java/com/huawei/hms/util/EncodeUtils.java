/*
 * Turns bytes into two hex digits each, high nibble first; a null array gives an empty string.
 */
package com.huawei.hms.util;

/** Hex encoding, upper or lower case. */
public class EncodeUtils {
    private static final char[] LOWER = "0123456789abcdef".toCharArray();
    private static final char[] UPPER = "0123456789ABCDEF".toCharArray();

    public static String encode(byte[] data, boolean upperCase) {
        if (data == null) {
            return "";
        }
        char[] digits = upperCase ? UPPER : LOWER;
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // The masks drop sign extension: byte -1 gives (b>>4)&0xF = 15 and b&0xF = 15, so
            // "ff"; byte 10 gives "0a".
            sb.append(digits[(b >> 4) & 0xF]).append(digits[b & 0xF]);
        }
        return sb.toString();
    }
}
