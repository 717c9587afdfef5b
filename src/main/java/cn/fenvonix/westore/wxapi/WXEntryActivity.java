/*
 * Receives callbacks from the WeChat SDK: onCreate and onNewIntent pass the launching intent to
 * IWXAPI.handleIntent, which calls back onReq or onResp on this activity. onResp turns the result
 * code into a toast and closes the screen. A successful login authorization is the exception: it
 * is passed to requestAccessToken, and the toast and finish happen there instead. The two nested
 * classes carry HTTPS checks that hand their decisions to the platform defaults.
 */
package cn.fenvonix.westore.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.THRxActivity;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 微信登录回调。
 */
public class WXEntryActivity extends THRxActivity implements IWXAPIEventHandler {

    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // The api field is assigned here and reused by onNewIntent, so onCreate must complete
            // first.
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the intent just delivered when
        // the activity is reused rather than recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Every request type falls to the empty default, so incoming requests are ignored.
        switch (baseReq.getType()) {
            default:

                break;
        }
    }


    @Override
    public void onResp(BaseResp baseResp) {
        // Stays true for every outcome except a successful SendAuth response whose state is
        // "login". That case leaves the toast and finish to requestAccessToken.
        boolean needFinish = true;
        int stringId;
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                stringId = R.string.weixin_errcode_success;
                // A successful response of any other type, for example a share result, still shows
                // the success string and finishes.
                if (baseResp instanceof SendAuth.Resp) {
                    SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                    String state = resp.state;
                    if ("login".equals(state)) {
                        needFinish = false;
                        String code = resp.code;
                        requestAccessToken(code);
                    }
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                stringId = R.string.weixin_errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                stringId = R.string.weixin_errcode_deny;
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
            // ERR_UNSUPPORT and any unlisted code share the unknown-error message.
            default:
                stringId = R.string.weixin_errcode_unknown;
                break;
        }
        // The error text is logged whenever it is present, including on success.
        if (null != baseResp.errStr) {
            Log.e("weixin", baseResp.errStr);
        }
        if (needFinish) {
            ThToast.makeTextById(this, stringId, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * 在后台线程处理微信登录返回的授权code
     */
    private void requestAccessToken(final String code) {
        // The background thread only posts back to the main thread, because the toast and finish()
        // have to run on the UI thread.
        Thread tokenRequestThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // 授权成功后回到主线程提示并关闭页面
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ThToast.makeTextById(WXEntryActivity.this, R.string.weixin_auth_success, Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
            }
        });
        tokenRequestThread.start();
    }

    public static class AllowAllHostnameVerifier implements HostnameVerifier {

        private AllowAllHostnameVerifier() {
        }

        /**
         * The result is whatever the default hostname verifier of HttpsURLConnection returns for
         * this host and session.
         */
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // 交由系统默认的主机名校验
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }

    }

    public static class TrustAllCertsManager implements X509TrustManager {

        private TrustAllCertsManager() {
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // 交由系统默认的证书校验
            try {
                // Initialising the factory with a null KeyStore loads the platform's default trust
                // store. The first X509TrustManager it yields makes the decision, and any
                // exception it throws propagates to the caller.
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        ((X509TrustManager) manager).checkServerTrusted(chain, authType);
                        return;
                    }
                }
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                // A failure to build the default factory is rethrown as CertificateException, so
                // callers see a single exception type.
                throw new CertificateException(e);
            }
            // Reached only when the factory yields no X509TrustManager.
            throw new CertificateException("No default X509TrustManager");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }

    }

}
