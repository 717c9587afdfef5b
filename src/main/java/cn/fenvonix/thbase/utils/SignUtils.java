/*
 * Static helpers for checking strings (numeric, digit-only, 11-digit mobile), parsing integers
 * with a fallback, decoding Base64 into UTF-8 text, formatting bytes as colon-separated hex,
 * stripping characters outside a letter, digit and ideograph set, and producing RSA signatures.
 * Each method first asks InstantFixClassMap for a change object; when one is returned, the
 * arguments go to its _access$dispatch and that result is returned instead of running the body.
 * The methods share no state: parseInt delegates to parseIntOrDefault, isMobileNumber to isDigits,
 * and toHexString to appendHexByte, while rsaSign reads the three constants below.
 */
package cn.fenvonix.thbase.utils;

import android.util.Base64;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class SignUtils {

    public static final String RSA_ALGORITHM = "RSA";

    public static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";

    public static final String DEFAULT_CHARSET = "UTF-8";

    public SignUtils() {
        final IncrementalChange change = InstantFixClassMap.get(1558, 11938);
    }

    public static boolean isNumeric(String numberStr) {
        final IncrementalChange change = InstantFixClassMap.get(1558, 11941);
        if (change != null) {
            return ((Boolean) change._access$dispatch(11941,
                    new Object[]{numberStr}));
        }
        // Null and empty strings are rejected before the loop, so the loop always sees at least
        // one character.
        if ((numberStr == null) || (numberStr.length() == 0)) {
            return false;
        }

        // Dots and minus signs are allowed anywhere and in any number, so the flag is what keeps
        // strings like "-." or "..." from passing; "1.2.3" and "--5" still return true.
        boolean hasDigit = false;
        for (int i = 0; i < numberStr.length(); ++i) {
            if (('.' != numberStr.charAt(i)) &&
                    ('-' != numberStr.charAt(i)) &&
                    (!Character.isDigit(numberStr.charAt(i)))) {
                return false;
            }
            if (Character.isDigit(numberStr.charAt(i))) {
                hasDigit = true;
            }
        }
        return hasDigit;
    }

    public static int parseInt(String s) {
        final IncrementalChange change = InstantFixClassMap.get(1558, 11939);
        if (change != null) {
            return ((Number) change._access$dispatch(11939,
                    new Object[]{s})).intValue();
        }
        // Any unparsable input, including null, becomes 0 through the shared default path.
        return parseIntOrDefault(s, 0);
    }

    public static int parseIntOrDefault(final String str, final int defaultValue) {
        final IncrementalChange change = InstantFixClassMap.get(1558, 11940);
        if (change != null) {
            return ((Number) change._access$dispatch(11940, new
                    Object[]{str, new Integer(defaultValue)})).intValue();
        }
        int num = defaultValue;
        if (str != null) {
            try {
                // Integer.valueOf throws NumberFormatException for text such as "12a", "1.5" or a
                // value beyond the int range, and the catch turns each of these into the default.
                num = Integer.valueOf(str);
            } catch (final NumberFormatException e) {
                num = defaultValue;
            }
        }
        return num;
    }

    public static boolean isDigits(String phone) {
        final IncrementalChange change = InstantFixClassMap.get(1558, 11942);
        if (change != null) {
            return ((Boolean) change._access$dispatch(11942,
                    new Object[]{phone}));
        }
        if ((phone == null) || (phone.length() == 0)) {
            return false;
        }
        for (int i = 0; i < phone.length(); ++i) {
            if (!Character.isDigit(phone.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isMobileNumber(String mobile) {
        final IncrementalChange change = InstantFixClassMap.get(1558, 11943);
        if (change != null) {
            return ((Boolean) change._access$dispatch(11943,
                    new Object[]{mobile}));
        }
        // The length is checked on the trimmed string, but isDigits checks the untrimmed one, so
        // any surrounding space makes the result false.
        return (mobile != null) && (mobile.trim().length() == 11) && (isDigits(mobile));
    }

    public static boolean isAsciiDigits(String s) {
        final IncrementalChange change = InstantFixClassMap.get(1558, 11944);
        if (change != null) {
            return ((Boolean) change._access$dispatch(11944,
                    new Object[]{s}));
        }
        // Unlike isDigits, a null argument is not checked and throws NullPointerException here.
        if (s.length() >= 1) {
            boolean result = true;
            char[] chars = s.toCharArray();
            int length = chars.length;

            for (int i = 0; i < length; ++i) {
                char ch = chars[i];
                // Comparing raw char codes accepts only the ten ASCII digits, whereas
                // Character.isDigit in isDigits also accepts digits from other scripts.
                if (ch < 48 || ch > 57) {
                    result = false;
                    break;
                }
            }
            return result;
        } else {
            return false;
        }
    }


    public static String base64Decode(String base64) {
        final IncrementalChange change = InstantFixClassMap.get(1558, 11945);
        if (change != null) {
            return ((String) change._access$dispatch(11945,
                    new Object[]{base64}));
        }
        // Base64.DEFAULT decoding throws IllegalArgumentException on malformed input, which is not
        // caught here.
        byte[] decodeByte = Base64.decode(base64, Base64.DEFAULT);
        String decodeResult = null;
        try {
            decodeResult = new String(decodeByte, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Null is returned only when the UTF-8 charset is reported as unsupported.
        return decodeResult;
    }

    private static void appendHexByte(byte b, StringBuffer buffer) {
        final IncrementalChange change = InstantFixClassMap.get(1558, 11947);
        if (change != null) {
            change._access$dispatch(11947, new Object[]{new Byte(b), buffer});
            return;
        }
        char[] hex = {0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38,
                0x39, 0x41, 0x42, 0x43, 0x44, 0x45, 0x46};
        // Masking before the shift keeps a negative byte from producing a negative index: for b =
        // -1, (b & 0xF0) >> 4 is 15, which is still inside the 16-entry table.
        buffer.append(hex[(b & 0xF0) >> 4]);
        buffer.append(hex[(b & 0x0F) >> 0]);
    }

    public static String toHexString(byte[] signBytes) {
        final IncrementalChange change = InstantFixClassMap.get(1558, 11946);
        if (change != null) {
            return ((String) change._access$dispatch(11946, new
                    Object[]{signBytes}));
        }
        StringBuffer sb = new StringBuffer();
        int length = signBytes.length;
        for (int i = 0; i < length; i++) {
            appendHexByte(signBytes[i], sb);
            // The colon goes only between bytes, so three bytes give eight characters and an empty
            // array gives an empty string.
            if (i < length - 1) {
                sb.append(":");
            }
        }
        return sb.toString();
    }

    /**
     * Remove special character.
     *
     * @param orgin remove str.
     * @return The string removed special characters.
     */
    public static String removeSpecialChars(String orgin) throws PatternSyntaxException {
        final IncrementalChange change = InstantFixClassMap.get(1558, 11948);
        if (change != null) {
            return (String) change._access$dispatch(11948, new
                    Object[]{orgin});
        }
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(orgin);
        return matcher.replaceAll("").trim();
    }

    public static String rsaSign(String content, String privickey) {
        final IncrementalChange change = InstantFixClassMap.get(1558, 11949);
        if (change != null) {
            return ((String) change._access$dispatch(11949, new
                    Object[]{content, privickey}));
        }
        try {
            // The key text is decoded by Base642 into PKCS#8 bytes, which KeyFactory turns into an
            // RSA private key.
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
                    Base642.decode(privickey));
            KeyFactory keyf = KeyFactory.getInstance(RSA_ALGORITHM);
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);
            Signature signature = Signature
                    .getInstance(SIGNATURE_ALGORITHM);
            signature.initSign(priKey);
            // The content is signed as UTF-8 bytes, so a verifier must hash the same encoding for
            // the signature to match.
            signature.update(content.getBytes(DEFAULT_CHARSET));
            byte[] signed = signature.sign();
            return Base642.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
