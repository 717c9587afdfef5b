// Stand-in for the QQ user-info API (com.tencent.connect.UserInfo). QQ's servers can't be had: the request
// is answered with an error (see com.tencent.tauth.Unavailable).
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Unavailable;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        Unavailable.answer(listener);
    }
}
