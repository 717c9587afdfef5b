// Stand-in for the Weibo sign-in handler (com.sina.weibo.sdk.auth.sso.SsoHandler). Weibo can't be had
// here: each authorize call is answered on the main thread with a failure
// (WbAuthListener.onFailure / WeiboAuthListener.onWeiboException, "Weibo is not available").
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

    public static final String UNAVAILABLE = "Weibo is not available";

    private final Handler handler = new Handler(Looper.getMainLooper());

    public SsoHandler(Activity activity) {
    }

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(final WbAuthListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(new WbConnectErrorMessage("-1", UNAVAILABLE));
            }
        });
    }

    public void authorize(final WeiboAuthListener listener) {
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
}
