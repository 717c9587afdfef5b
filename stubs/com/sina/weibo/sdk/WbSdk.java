// Stand-in for the Weibo SDK installer (com.sina.weibo.sdk.WbSdk): Weibo itself can't be had and nothing is
// sent.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    private WbSdk() {
    }

    public static void install(Context context, AuthInfo authInfo) {
    }
}
