// Stand-in for the QQ share API (com.tencent.connect.share.QQShare). QQ can't be had: the share is answered
// with an error (see com.tencent.tauth.Unavailable).
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Unavailable;

public class QQShare {

    public QQShare(Context context, QQToken token) {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Unavailable.answer(listener);
    }
}
