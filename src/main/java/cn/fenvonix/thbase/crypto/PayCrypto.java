package cn.fenvonix.thbase.crypto;

import android.util.Base64;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Signs payment order text with the merchant's RSA private key.
 */
public class PayCrypto {

    public static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";

    /**
     * Base64 SHA1withRSA signature of the UTF-8 content under the Base64 PKCS#8 private key; null
     * when the key cannot be read.
     */
    public static String sign(String content, String privateKey) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
