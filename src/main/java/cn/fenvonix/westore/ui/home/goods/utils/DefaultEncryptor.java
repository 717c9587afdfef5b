/*
 * Hashes a string to hex text: its UTF-8 bytes are digested with MD5, and each digest byte is then
 * written as two hex digits.
 */
package cn.fenvonix.westore.ui.home.goods.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs with the MD5 digest of the input, as 32 lower-case hex digits.
 */
public class DefaultEncryptor implements Encryptor {

    @Override
    public String encrypt(String input) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from sign-extending, so the byte -1
                // prints as ff and not as ffffffff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
