// Stand-in for the Weibo share handler (com.sina.weibo.sdk.share.WbShareHandler). Weibo can't be had:
// since no Weibo screen can open, the activity that made the handler (if it is a WbShareCallback) is told
// the share failed, on the main thread. doResultIntent reads a result intent
// made the way Weibo makes them (int extra "_weibo_resp_errcode": 0 success, 1 cancel, else fail).
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (activity instanceof WbShareCallback) {
            final WbShareCallback callback = (WbShareCallback) activity;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onWbShareFail();
                }
            });
        }
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null || intent.getExtras() == null
                || !intent.getExtras().containsKey("_weibo_resp_errcode")) {
            return;
        }
        switch (intent.getIntExtra("_weibo_resp_errcode", -1)) {
            case 0:
                callback.onWbShareSuccess();
                break;
            case 1:
                callback.onWbShareCancel();
                break;
            default:
                callback.onWbShareFail();
                break;
        }
    }
}
