/*
 * Wraps a single process-wide Tencent SDK instance for QQ login, token bookkeeping and sharing to
 * QQ and Qzone. getInstance builds it lazily from the application context. initOpenidAndToken
 * takes a login result JSON, configures the SDK session and keeps a TencentQQToken copy of it.
 * ready then checks the SDK's session, and the share methods use the SDK's token, so they rely on
 * that session having been set. Share errors come back through QqShareListener and
 * QzoneShareListener.
 */
package cn.fenvonix.westore.common.thirdparty;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class QQContext {
    public static final String SCOPE = "all";
    public static final String APP_ID = "YOUR_QQ_APP_ID";
    public static final String APP_KEY = "YOUR_QQ_APP_KEY";

    public static QQContext instance = null;

    public Tencent mTencent;

    public TencentQQToken qqToken;

    /**
     * A plain holder of the three login values as strings; its setters are private, so only
     * QQContext fills it in.
     */
    public static class TencentQQToken {
        public String openid;
        public String access_token;
        public String expires_in;

        public TencentQQToken() {
        }

        public String getOpenid() {
            return openid;
        }

        private void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getAccess_token() {
            return access_token;
        }

        private void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getExpires_in() {
            return expires_in;
        }

        private void setExpires_in(String expries_in) {
            this.expires_in = expries_in;
        }
    }


    public TencentQQToken getQqToken() {
        return qqToken;
    }

    /**
     * The outer check skips locking once the instance exists. The inner check, made under the
     * class lock, stops two threads that both saw null from each creating an instance.
     */
    public static QQContext getInstance(Context context) {
        if (instance == null) {
            synchronized (QQContext.class) {
                if (instance == null) {
                    instance = new QQContext(context);
                }
            }
        }
        return instance;
    }

    private QQContext(Context context) {
        this.mTencent = Tencent.createInstance(APP_ID, context.getApplicationContext());
    }

    public Tencent getTencent() {
        return mTencent;
    }

    /**
     * Returns true when a login was started, with its result going to the listener. Returns false
     * when the session was already valid, and in that case the listener is not called.
     */
    public boolean login(Activity activity, IUiListener listener) {
        // if the session is valid, login is not needed
        if (!mTencent.isSessionValid()) {
            // start the login, the result goes to the listener
            mTencent.login(activity, SCOPE, listener);
            return true;
        }
        return false;
    }

    public void logout(Activity activity) {
        mTencent.logout(activity);
    }

    public boolean isSuportQQLogin(Activity activity) {
        return mTencent.isSupportSSOLogin(activity);
    }

    /**
     * If any key is missing, getString throws and nothing changes. If a value is empty, the SDK
     * update is skipped but qqToken is still replaced, so qqToken can hold empty strings while the
     * SDK keeps its previous session.
     */
    public void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");

            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
            qqToken = new TencentQQToken();
            qqToken.setOpenid(openId);
            qqToken.setAccess_token(token);
            qqToken.setExpires_in(expires);
        } catch (Exception e) {

        }
    }

    /**
     * Unlike initOpenidAndToken, this replaces only the local copy and leaves the SDK session as
     * it was. A missing key propagates to the caller as JSONException.
     */
    public void setQQToken(JSONObject jsonObject) throws JSONException {
        String openId = jsonObject.getString("openid");
        String token = jsonObject.getString("access_token");
        String expires = jsonObject.getString("expires_in");
        qqToken = new TencentQQToken();
        qqToken.setOpenid(openId);
        qqToken.setAccess_token(token);
        qqToken.setExpires_in(expires);
    }


    public static abstract class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            doComplete((JSONObject) response);
        }

        public abstract void doComplete(JSONObject values);

        @Override
        public void onError(UiError error) {
        }

        @Override
        public void onCancel() {
        }
    }

    public boolean ready() {
        boolean ret = false;
        if (mTencent != null) {
            // This requires both a valid session and an openid in the SDK's own token; the local
            // qqToken is not consulted.
            if (mTencent.isSessionValid() && mTencent.getQQToken().getOpenId() != null) {
                ret = true;
            }
        }
        return ret;
    }

    public void clearQqToken() {
        qqToken = null;
    }

    public void doShareToQQ(final Activity activity, final Bundle params) {
        // The QQShare object is built on the calling thread with the SDK's current token, and
        // shareToQQ then runs on a new thread.
        final QQShare mQQShare = new QQShare(activity.getApplicationContext(), mTencent.getQQToken());
        new Thread(new Runnable() {
            @Override
            public void run() {
                mQQShare.shareToQQ(activity, params, new QqShareListener(activity));
            }
        }).start();
    }

    public void doShareToQzone(final Activity activity, final Bundle params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mTencent.shareToQzone(activity, params, new QzoneShareListener(activity));
            }
        }).start();
    }
}
