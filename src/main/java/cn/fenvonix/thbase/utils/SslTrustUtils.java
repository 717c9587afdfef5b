/*
 * Supplies a TLS SSLSocketFactory whose server checks are done by the platform's default X509
 * trust manager, plus a hostname verifier that defers to HttpsURLConnection's default one.
 * getSocketFactory creates an SslTrustUtils and passes it to createSocketFactory, which installs
 * it as the only trust manager of a new TLS SSLContext. During a handshake, checkServerTrusted
 * looks up the default trust manager again on each call and forwards the chain to it.
 */
package cn.fenvonix.thbase.utils;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslTrustUtils implements X509TrustManager {
    static {
        fixHelper.fixfunc(new int[]{1612, 1613, 1614});
        // Never true at runtime; only keeps a reference to Exists2.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public SslTrustUtils() {
        InstantFixClassMap.get(1549, 11868);
    }

    public static HostnameVerifier getTrustAllHostnameVerifier() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1549, 11873);
        // As in each public static method here, a non-null IncrementalChange takes over the call
        // and its result is cast to the return type.
        if (incrementalChange != null) {
            return (HostnameVerifier) incrementalChange._access$dispatch(11873, new Object[0]);
        }
        // Each call returns a new anonymous verifier, and verify reads the default verifier only
        // when it runs, so a later HttpsURLConnection.setDefaultHostnameVerifier changes its
        // answers.
        return new HostnameVerifier() {
            static {
                fixHelper.fixfunc(new int[]{1474, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            {
                InstantFixClassMap.get(1548, 11866);
            }

            @Override
            public boolean verify(String hostname, SSLSession session) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
    }

    public static SSLSocketFactory getSocketFactory() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1549, 11874);
        if (incrementalChange != null) {
            return (SSLSocketFactory) incrementalChange._access$dispatch(11874, new Object[0]);
        }
        return createSocketFactory(new SslTrustUtils());
    }

    public static SSLSocketFactory createSocketFactory(TrustManager trustManager) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1549, 11872);
        if (incrementalChange != null) {
            return (SSLSocketFactory) incrementalChange._access$dispatch(11872, new Object[]{trustManager});
        }
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // lets the platform pick the source; the given trust manager is the only one
            // consulted.
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any failure, for example TLS being unavailable, is rethrown unchecked as
            // AssertionError instead of being returned as null.
            throw new AssertionError(e);
        }
    }

    /** Trusts every client chain; server chains are checked by the platform trust manager (and getTrustAllHostnameVerifier uses the platform host check). */
    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        // Certificate errors from the platform check propagate unchanged and fail the handshake.
        defaultTrustManager().checkServerTrusted(x509Certificates, s);
    }

    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            // Initializing with a null KeyStore loads the system's default trusted roots; a new
            // factory is built on every call, so each server check repeats this lookup.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // Returns the first X509TrustManager found; setup errors are wrapped in
            // CertificateException, and finding none also throws one.
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (Exception e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager available");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // The empty array lists no accepted issuers to the peer.
        return new X509Certificate[0];
    }




}
