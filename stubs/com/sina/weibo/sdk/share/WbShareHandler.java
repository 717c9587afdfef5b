// Stand-in for the Weibo share handler (com.sina.weibo.sdk.share.WbShareHandler). Weibo can't be had: a
// shared message is recorded and, since no Weibo screen can open, the activity that made the handler (if it
// is a WbShareCallback) is told the share failed, on the main thread. doResultIntent reads a result intent
// made the way Weibo makes them (int extra "_weibo_resp_errcode": 0 success, 1 cancel, else fail).
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WbShareHandler {

    private static final List<WeiboMultiMessage> sShared = Collections.synchronizedList(new ArrayList<WeiboMultiMessage>());

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        sShared.add(message);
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

    /** Messages handed to shareMessage so far (none of them went anywhere). */
    public static List<WeiboMultiMessage> getSharedMessages() {
        synchronized (sShared) {
            return new ArrayList<WeiboMultiMessage>(sShared);
        }
    }
}
