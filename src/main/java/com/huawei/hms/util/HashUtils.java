/*
 * Returns the 32-byte SHA-256 digest of the data, or an empty array if the platform lacks the
 * algorithm.
 */
package com.huawei.hms.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** SHA-256 of bytes. */
public class HashUtils {
    public static byte[] hash(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            return new byte[0];
        }
    }
}
