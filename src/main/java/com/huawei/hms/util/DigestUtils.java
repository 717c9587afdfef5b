package com.huawei.hms.util;

import java.security.MessageDigest;

/** Hex strings of data, or of its SHA-256 digest. */
public class DigestUtils {
    public static String toHexString(byte[] data, boolean digest) {
        try {
            byte[] bytes = digest ? MessageDigest.getInstance("SHA-256").digest(data) : data;
            return EncodeUtils.encode(bytes, false);
        } catch (Exception e) {
            return "";
        }
    }
}
