/*
 * Owns the app's single Volley request queue, which is created on the first getInstance call. The
 * queue runs over a HurlStack whose TLS trust comes from a certificate read from the app's assets,
 * built through createSslSocketFactory, createKeyStore and loadCertificate. Callers add requests
 * through methods that lock on the queue; the tagged variant first adds the application's extra
 * headers. Requests are cancelled by filters that match all requests, one exact request or an
 * Integer tag. The constructor also creates a SecurePreferences store and reads the device memory
 * class.
 */
package cn.fenvonix.thbase.network;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import cn.fenvonix.thbase.R;
import cn.fenvonix.thbase.app.THApplication;
import cn.fenvonix.thbase.data.manager.SecurePreferences;
import cn.fenvonix.thbase.log.RainbowLogger;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public final class RequestManager {

    private final static int M = 1024 * 1024;
    public RequestQueue requestQueue;
    public static RequestManager instance;
    public SecurePreferences imageCache;

    private RequestManager() {
        // Every request sent through this queue uses the socket factory built from the bundled
        // certificate, and the HurlStack gets no URL rewriter.
        requestQueue = Volley.newRequestQueue(THApplication.getContext(), new HurlStack(null, createSslSocketFactory(THApplication.getContext(), R.raw.ssl)));

        imageCache = new SecurePreferences(THApplication.getContext());
        ActivityManager activityManager = (ActivityManager) THApplication.getContext().getSystemService(THApplication.getContext().ACTIVITY_SERVICE);
        // getMemoryClass gives the per-app heap limit in megabytes.
        int Memorysize = activityManager.getMemoryClass();
        RainbowLogger.debug("MESize", "" + Memorysize);
        // For example, a 64 MB class gives 64 * 1048576 / 10 = 6710886 bytes.
        int LrucacheSize = Memorysize * M / 10;
    }


    public static RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public void cancelAllRequests() {
        if (null != requestQueue) {
            // The filter matches every request, so every request in this queue is cancelled.
            RequestQueue.RequestFilter filter = new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            };
            requestQueue.cancelAll(filter);
        }
    }

    public void cancelRequest(final Request<?> request) {
        if (null != requestQueue) {
            RequestQueue.RequestFilter filter = new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> req) {
                    // Matches by reference, so only this exact request object is cancelled, not an
                    // equal copy.
                    return req == request;
                }
            };
            requestQueue.cancelAll(filter);
        }
    }

    public void cancelRequestsByTag(final int classTag) {
        if (null != requestQueue) {
            RequestQueue.RequestFilter filter = new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    // Null tags and non-Integer tags never match; an Integer tag is unboxed and
                    // compared by value with classTag.
                    return (request.getTag() instanceof Integer) && ((Integer) request.getTag() == classTag);
                }
            };
            requestQueue.cancelAll(filter);
        }
    }

    public void addTaggedRequest(EncryptedRequest<?> req) {
        synchronized (requestQueue) {
            // Headers are added before the request is enqueued, because the queue may send the
            // request as soon as it is added; both add methods lock on the same queue object.
            req.addHeaders(THApplication.getInstance().getExtraParams());
            requestQueue.add(req);
        }
    }

    public void addRequest(Request<?> req) {
        synchronized (requestQueue) {
            requestQueue.add(req);
        }
    }

    /**
     * Uses a "THBase" folder on external storage when it is mounted, otherwise in the app's
     * internal files directory, and creates the folder when it is not already a directory.
     */
    private File getStorageDir() {
        File file;
        if (getSDCardPath() != null) {
            file = new File(getSDCardPath(), "THBase");
        } else {
            file = new File(THApplication.getContext().getFilesDir(), "THBase");
        }

        if (file != null && !file.isDirectory())
            file.mkdirs();
        return file;
    }

    public final String getSDCardPath() {
        // Returns null unless external storage is mounted, for example when it is removed or
        // shared.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdDir = Environment.getExternalStorageDirectory();
            return sdDir.toString();
        } else {
            return null;
        }
    }

    /**
     * Builds the TLS context from a key store that holds the bundled certificate. Each step only
     * prints its exceptions.
     */
    private static SSLSocketFactory createSslSocketFactory(Context context, int resourceId) {
        KeyStore keyStore = null;
        try {
            keyStore = createKeyStore(context, resourceId);
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        TrustManagerFactory trustMgr = null;
        String algorithm = TrustManagerFactory.getDefaultAlgorithm();
        try {
            trustMgr = TrustManagerFactory.getInstance(algorithm);
            // If building the key store failed, keyStore is null, and
            // TrustManagerFactory.init(null) falls back to the platform's default trust store.
            trustMgr.init(keyStore);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            // With no key managers, no client certificate is offered; the null random source lets
            // the platform choose its default.
            sslContext.init(null, trustMgr.getTrustManagers(), null);
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return sslContext.getSocketFactory();
    }

    /**
     * The store must be loaded, here empty from a null stream, before setCertificateEntry can be
     * called. It then holds a single trusted entry under the alias "ca".
     */
    private static KeyStore createKeyStore(Context mContext, int rawid) throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        try {
            keyStore.load(null, null);
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        keyStore.setCertificateEntry("ca", loadCertificate(mContext, rawid));

        return keyStore;
    }

    /**
     * Reads the X.509 certificate from the asset "ssl.crt". An open or parse error is printed and
     * gives a null certificate.
     */
    private static Certificate loadCertificate(Context mContext, int rawid) {
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(
                    mContext.getAssets().open("ssl.crt"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        Certificate ca = null;
        try {
            ca = CertificateFactory.getInstance("X.509").generateCertificate(bis);
        } catch (CertificateException e) {
            e.printStackTrace();
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ca;
    }
}
