/*
 * Pins TLS trust to one certificate held in the string table. The constructor parses that
 * certificate, places it alone in an in-memory key store and keeps the platform trust manager
 * built from that store; checkServerTrusted forwards to that manager after its own checks on the
 * chain. Hostname checks are left to the platform default verifier unless rejectAll is set. Every
 * overridden method first asks InstantFixClassMap for a replacement and, when one is returned,
 * forwards the call to it instead of running its own body.
 */
package cn.jiguang.device;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import cn.jiguang.log.LogHelper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class CertificateTrustManager implements HostnameVerifier, X509TrustManager {
    /**
     * Filled once by the static block below. Index 0 is the message for an empty chain, 1 the log
     * tag, 2 to 4 log messages, 5 the key store alias, 6 the certificate text and 7 the
     * certificate factory type.
     */
    public static final String[] strings;
    /**
     * Shared by every instance: while true, verify fails for all hosts, whatever the default
     * verifier would say.
     */
    public static boolean rejectAll = false;
    /**
     * Stays null if any constructor step throws or no X509TrustManager is produced;
     * checkServerTrusted then rejects every chain.
     */
    public X509TrustManager defaultTrustManager;

    @Override // javax.net.ssl.HostnameVerifier
    public final boolean verify(String str, SSLSession sSLSession) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(896, 6508);
        // A host passes only if rejectAll is false and the platform default verifier also accepts
        // it.
        return incrementalChange != null ? (Boolean) incrementalChange._access$dispatch(6508, this, str, sSLSession) : !rejectAll && HttpsURLConnection.getDefaultHostnameVerifier().verify(str, sSLSession);
    }

    static {
        // Encoded string table; each character is XORed with a mask cycling over five values
        String[] encoded = {"", "", "", "", "", "", "", ""};
        for (int index = 0; index < encoded.length; index++) {
            char[] charArray = encoded[index].toCharArray();
            int position = 0;
            while (position < charArray.length) {
                int mask;
                // Each character is XORed with the mask for its position modulo 5, so position 7
                // uses 120 and position 10 starts the cycle again at 77; running the same pass
                // twice gives back the input.
                switch (position % 5) {
                    case 0:
                        mask = 77;
                        break;
                    case 1:
                        mask = 99;
                        break;
                    case 2:
                        mask = 120;
                        break;
                    case 3:
                        mask = 18;
                        break;
                    default:
                        mask = 73;
                        break;
                }
                charArray[position] = (char) (mask ^ charArray[position]);
                position++;
            }
            // Interning lets equal decoded strings share one instance.
            encoded[index] = new String(charArray).intern();
        }
        strings = encoded;
    }

    public CertificateTrustManager() {
        InstantFixClassMap.get(896, 6504);
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance(strings[7]);
            InputStream byteArrayInputStream = new ByteArrayInputStream(strings[6].getBytes());
            X509Certificate x509Certificate = (X509Certificate) certificateFactory.generateCertificate(byteArrayInputStream);
            byteArrayInputStream.close();
            KeyStore.TrustedCertificateEntry trustedCertificateEntry = new KeyStore.TrustedCertificateEntry(x509Certificate);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading from a null stream creates an empty store, so the bundled certificate
            // becomes its only trust anchor.
            keyStore.load(null, null);
            keyStore.setEntry(strings[5], trustedCertificateEntry, null);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            // Only the first X509TrustManager found is kept, and the constructor returns at once
            // after storing it.
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    this.defaultTrustManager = (X509TrustManager) trustManager;
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // javax.net.ssl.X509TrustManager
    public final void checkClientTrusted(X509Certificate[] x509CertificateArr, String str) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(896, 6505);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(6505, this, x509CertificateArr, str);
        } else {
            // Only logs; the client chain itself is not examined.
            LogHelper.info(strings[1], strings[4]);
        }
    }

    @Override // javax.net.ssl.X509TrustManager
    public final void checkServerTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
        IncrementalChange incrementalChange = InstantFixClassMap.get(896, 6506);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(6506, this, x509CertificateArr, str);
            return;
        }
        LogHelper.info(strings[1], strings[2]);
        // An absent or empty chain fails before any delegation.
        if (x509CertificateArr == null || x509CertificateArr.length == 0) {
            throw new CertificateException(strings[0]);
        }
        if (x509CertificateArr[0] != null) {
            // Only the leaf's validity dates are checked here; an expired or not yet valid leaf
            // throws before the pinned check runs.
            x509CertificateArr[0].checkValidity();
        }
        // Verify the chain against the bundled certificate
        if (this.defaultTrustManager == null) {
            throw new CertificateException("No trust manager available");
        }
        // Throws CertificateException when the chain does not lead back to the bundled
        // certificate.
        this.defaultTrustManager.checkServerTrusted(x509CertificateArr, str);
    }

    @Override // javax.net.ssl.X509TrustManager
    public final X509Certificate[] getAcceptedIssuers() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(896, 6507);
        if (incrementalChange != null) {
            return (X509Certificate[]) incrementalChange._access$dispatch(6507, this);
        }
        LogHelper.info(strings[1], strings[3]);
        // Reports whatever issuers the pinned trust manager accepts.
        return this.defaultTrustManager.getAcceptedIssuers();
    }
}
