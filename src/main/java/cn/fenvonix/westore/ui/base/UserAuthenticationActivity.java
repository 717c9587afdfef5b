/*
 * Activity base for screens that need a logged-in user. By default it loads the stored user id and
 * access token before the superclass's onCreate, and treats the user as authenticated only when
 * both are present. auth opens UserLoginActivity with the current intent attached.
 */
package cn.fenvonix.westore.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;

public class UserAuthenticationActivity  extends FloatOverlayerActivity {
    /**
     * Extra under which auth() hands the intent of the screen that asked for login to the login
     * screen.
     */
    public static final String USER_LOGIN_INTENT = "user_login_intent";

    public UserPreference mSharedPreferencesUtil;

    public boolean isGoToLogin = false;
    public boolean isCallFinish = false;
    public String mAccessToken;
    public Long mUserId;

    public UserAuthenticationActivity() {
        super();
    }

    @Override
    public boolean isNeedAuth() {
        return true;
    }

    @Override
    public void onUpScrollViewClick() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The credentials are read before super.onCreate so they are set when the superclass's
        // onCreate runs. A subclass that returns false from isNeedAuth leaves both values null, so
        // isAuth returns false.
        if (isNeedAuth()) {
            if (mSharedPreferencesUtil == null) {
                mSharedPreferencesUtil = new UserPreference(this);
            }
            mUserId = mSharedPreferencesUtil.getUserId();
            mAccessToken = mSharedPreferencesUtil.getAccessToken();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isAuth() {
        // Example: token "abc" with a null user id returns false, and so does a user id with an
        // empty token.
        if (TextUtils.isEmpty(mAccessToken) || null == mUserId) {
            return false;
        }
        return true;
    }

    @Override
    public void auth(){
        // The current intent travels to UserLoginActivity under USER_LOGIN_INTENT.
        Intent intent = new Intent(this,UserLoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(USER_LOGIN_INTENT, getIntent());
        intent.putExtras(bundle);
        startActivity(intent);
}
}
