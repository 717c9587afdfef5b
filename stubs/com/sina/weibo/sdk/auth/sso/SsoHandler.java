// Stand-in for the Weibo sign-in handler (com.sina.weibo.sdk.auth.sso.SsoHandler). Weibo can't be had
// here: each authorize call is recorded and answered on the main thread with a failure
// (WbAuthListener.onFailure / WeiboAuthListener.onWeiboException, "Weibo is not available").
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

    public static final String UNAVAILABLE = "Weibo is not available";

    private static int sAuthorizeCount;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity) {
        this(activity, WbSdk.getAuthInfo());
    }

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public void authorize(final WbAuthListener listener) {
        countAuthorize();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(new WbConnectErrorMessage("-1", UNAVAILABLE));
            }
        });
    }

    public void authorize(final WeiboAuthListener listener) {
        countAuthorize();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onWeiboException(new WeiboException(UNAVAILABLE));
            }
        });
    }

    /** No Weibo screen was opened, so there is no result to hand on. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    /** How many sign-ins were asked for so far. */
    public static synchronized int getAuthorizeCount() {
        return sAuthorizeCount;
    }

    private static synchronized void countAuthorize() {
        sAuthorizeCount++;
    }
}
