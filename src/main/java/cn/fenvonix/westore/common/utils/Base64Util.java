/*
 * Turns bytes into single-line Base64 text, since NO_WRAP adds no line breaks, and decodes Base64
 * text back into bytes.
 */
package cn.fenvonix.westore.common.utils;

import android.util.Base64;

/**
 * Base64 text of bytes and back.
 */
public class Base64Util {

    public static String encodeBytes(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
