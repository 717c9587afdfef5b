/*
 * Signs a user in through WeChat, QQ or Weibo, then exchanges the account id it gets back for a
 * store login. Each click first clears any earlier third-party session and the stored user info,
 * then starts the chosen SDK flow. QQ and Weibo report back through listener callbacks. For
 * WeChat, onResume reads the token held by the WeChat context and fetches the profile over HTTPS
 * on a worker thread. Every path ends in requestThirdPartyLogin, which keeps openid and profile
 * fields in shared fields and builds the login request whose reply comes to onSuccess or
 * onFailure. A code-201 reply opens a registration screen; onActivityResult then either finishes
 * the hosting activity or clears all sessions.
 */
package cn.fenvonix.westore.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiRequestFactory;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.thirdparty.AccessTokenKeeper;
import cn.fenvonix.westore.common.thirdparty.QQContext;
import cn.fenvonix.westore.common.thirdparty.SinaWeiboContext;
import cn.fenvonix.westore.common.thirdparty.WeiXinContext;
import cn.fenvonix.westore.common.thirdparty.sinaweibo.ErrorInfo;
import cn.fenvonix.westore.common.thirdparty.sinaweibo.User;
import cn.fenvonix.westore.models.ThirdPartyLoginModel;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.mine.MemberEntity;
import cn.fenvonix.westore.models.entity.mine.UserInfoEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.wxapi.WechatPayHelper;

import com.android.volley.VolleyError;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdLoginFragment extends AbstractFragment implements View.OnClickListener, ResultCallback {

    /**
     * Platform codes are sent as decimal strings (for example "3" for Weibo) with the login
     * request, the registration extras and the saved user info.
     */
    private static int qqPlatform = 2;
    private static int sinaPlatform = 3;
    private static int wechatPlatform = 4;

    /**
     * Set in onDestroy and reset in initData. The asynchronous Weibo and WeChat callbacks check it
     * before they touch the dialog or start a request.
     */
    private boolean destroyed = false;

    /**
     * Created in initView. It is shown after the Weibo and WeChat requests are built, and both
     * result callbacks dismiss it only when it is showing.
     */
    private LoadingDialog loadingDialog;

    /**
     * Filled by onSuccess from the login result; onActivityResult reads its token and member to
     * save the user before finishing.
     */
    private UserInfoEntity userEntity;

    private View weixinLoginButton;
    private View qqLoginButton;
    private View weiboLoginButton;
    /**
     * Used only to wipe stored user info in clearThirdPartyLogins, while userPrefs does the
     * saving; both wrap preferences of the same activity.
     */
    private UserPreference mSharedPreferencesUtil;
    private WeiXinContext weixinContext;
    private QQContext qqContext;
    /**
     * Set on a WeChat click and consumed by the next onResume, which is when the WeChat
     * authorization result is read.
     */
    private boolean wechatLoginPending;
    private boolean qqLoginPending;

    /* 第三方登陆 微信 相关 */
    private String headimgurl;
    /**
     * Profile fields written by the Weibo and WeChat callbacks and again by
     * requestThirdPartyLogin; onSuccess forwards them to the registration screen on a 201 reply.
     */
    private String nickname;
    private int gender;
    /**
     * Only the WeChat profile fetch sets this, and onSuccess adds it to the registration intent
     * only for the WeChat platform.
     */
    private String unionid;

    /* 第三方登陆 微博 相关 */
    private SsoHandler mSsoHandler;
    private AuthInfo weiboAuthInfo;
    private Oauth2AccessToken weiboAccessToken;
    private boolean weiboLoginPending;
    private UserPreference userPrefs = null;
    /**
     * Assigned by the Weibo and WeChat paths just before their request; onSuccess uses it to pick
     * the category string and the registration extra, and onActivityResult saves it with the user.
     */
    private int platform;

    public ThirdLoginFragment() {
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_login_third;
    }

    @Override
    public void initData() {
        // userPrefs must exist before any login reply arrives, because onSuccess and
        // onActivityResult save through it.
        userPrefs = new UserPreference(getActivity());
        destroyed = false;
    }

    @Override
    public void initView() {
        mSharedPreferencesUtil = new UserPreference(getActivity());
        // Must run after mSharedPreferencesUtil is assigned, since it calls clearUserInfo on it;
        // it also sets qqContext, which updateLoginButtons needs next.
        clearThirdPartyLogins();
        weixinLoginButton = findViewById(R.id.weixin_login);
        qqLoginButton = findViewById(R.id.qq_login);
        weiboLoginButton = findViewById(R.id.weibo_login);
        weixinLoginButton.setOnClickListener(this);
        qqLoginButton.setOnClickListener(this);
        weiboLoginButton.setOnClickListener(this);
        // Depends on qqContext from the call above; calling it earlier would dereference a null
        // field.
        updateLoginButtons();
        loadingDialog = LoadingDialog.create(getActivity());
        loadingDialog.setMessage(R.string.logining);
    }

    /**
     * Resets the WeChat token to null, logs out of Weibo, logs out of QQ only when its context
     * reports ready, and wipes the saved user. It also refreshes the cached WeChat and QQ context
     * fields.
     */
    private void clearThirdPartyLogins() {
        weixinContext = WeiXinContext.getInstance();
        weixinContext.setWechatLoginToken(null);

        SinaWeiboContext.getInstance().sinaWeiboLogout(getActivity().getApplicationContext());

        qqContext = QQContext.getInstance(getActivity().getApplicationContext());
        if (qqContext.ready()) {
            qqContext.logout(getActivity());
        }

        mSharedPreferencesUtil.clearUserInfo();
    }

    /**
     * WeChat is hidden when its app is not installed and QQ when login is unsupported. The Weibo
     * button is never hidden here.
     */
    private void updateLoginButtons() {
        WechatPayHelper helper = new WechatPayHelper(getActivity());
        if (helper.isWXAppInstalled()) {
            weixinLoginButton.setVisibility(View.VISIBLE);
        } else {
            weixinLoginButton.setVisibility(View.GONE);
        }

        if (qqContext.isSuportQQLogin(getActivity())) {
            qqLoginButton.setVisibility(View.VISIBLE);
        } else {
            qqLoginButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clearing first nulls the WeChat token, so if the user backs out of WeChat without
        // authorizing, onResume finds no token and returns without a request.
        clearThirdPartyLogins();
        if (weixinLoginButton == v) {
            WeiXinContext weixin = WeiXinContext.getInstance();
            wechatLoginPending = true;
            // The result does not come back through a callback here; onResume picks it up when
            // this screen returns to the foreground.
            weixin.weChatLogin(getActivity());
        } else if (qqLoginButton == v) {
            qqLoginPending = true;

            // Requests every scope ("all"). The answer arrives through onActivityResult, which
            // hands it to qqListener.
            qqContext.getTencent().login(this, "all", qqListener);
        } else if (weiboLoginButton == v) {
            ((UserLoginActivity) getActivity()).setThirdLoginPending(true);
            startWeiboAuth(getActivity());
            weiboLoginPending = true;
        }
    }

    /**
     * QQ登陆回调.
     */
    private IUiListener qqListener = new QQContext.BaseUiListener() {
        @Override
        public void doComplete(JSONObject values) {
            // Stores openid and token into the QQ context first, so the session check below and
            // getOpenId in the fallback can see them.
            qqLoginPending = false;

            qqContext.initOpenidAndToken(values);
            Tencent tencent = qqContext.getTencent();
            // With no valid session nothing happens further and no request is made.
            if (tencent != null && tencent.isSessionValid()) {
                UserInfo userInfo = new UserInfo(getActivity(), tencent.getQQToken());
                userInfo.getUserInfo(new IUiListener() {

                    @Override
                    public void onComplete(Object response) {
                        JSONObject userJson = (JSONObject) response;
                        try {
                            // 1 means male and 2 everything else, the same coding the Weibo and
                            // WeChat paths use.
                            int gender = 2;

                            String openid = "";
                            try {
                                // Takes the openid from the profile JSON. If that key is missing,
                                // it falls back to the SDK's openid, and if that is empty too it
                                // stays "".
                                openid = userJson.getString("openid");
                            } catch (Exception e) {
                                if (!TextUtils.isEmpty(tencent.getOpenId())) {
                                    openid = tencent.getOpenId();
                                }
                            }

                            // getString throws JSONException for a missing key, which the outer
                            // catch only logs, so no login request is sent.
                            String headimgurl = userJson.getString("figureurl_qq_2");
                            String nickname = userJson.getString("nickname");
                            String genderText = userJson.getString("gender");
                            // Exact match on the Chinese text for male; any other value, including
                            // an empty string, gives 2.
                            if (genderText.equals("男")) {
                                gender = 1;
                            } else {
                                gender = 2;
                            }
                            // Sends the store login with the QQ platform code and the profile just
                            // read; the fields are copied inside requestThirdPartyLogin.
                            requestThirdPartyLogin(qqPlatform, openid, gender, nickname, headimgurl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {
                        qqLoginPending = false;
                    }

                    @Override
                    public void onError(UiError e) {
                        qqLoginPending = false;
                        // Failures only clear the flag and log the SDK's code, message and detail;
                        // the user sees no message.
                        RainbowLogger.error("qq user info code:" + e.errorCode + ", msg:"
                            + e.errorMessage + ", detail:" + e.errorDetail);
                    }

                });
            }

        }

    };

    // ///////////////////////////////////////////////////////////////////////////
    // /////////////////////////新浪微博登陆/////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////

    public void startWeiboAuth(Activity activity) {
        // Registers the app key, redirect address and scope list with the Weibo SDK.
        weiboAuthInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "http://www.shop.example",
            "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // A new SsoHandler is made per attempt, and onActivityResult forwards results to this
        // latest one.
        mSsoHandler = new SsoHandler(activity);
        mSsoHandler.authorize(new WeiboAuthListener(activity));
    }

    /**
     * Holds the activity given at start so the toasts still have a context; the other calls use
     * getActivity.
     */
    public class WeiboAuthListener implements WbAuthListener {

        private Activity activity;

        public WeiboAuthListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            weiboLoginPending = false;
            weiboAccessToken = token;
            // An invalid token ends the flow silently after the flag is cleared: nothing is saved
            // and no request is sent.
            if (weiboAccessToken.isSessionValid()) {
                // 保存 Token
                AccessTokenKeeper.writeAccessToken(getActivity(), weiboAccessToken);
                ThToast.makeTextById(activity, R.string.weibosdk_toast_auth_success, Toast.LENGTH_SHORT)
                    .show();

                // The uid is parsed as a long for the profile lookup, so a non-numeric uid would
                // throw NumberFormatException here.
                String uid = weiboAccessToken.getUid();
                SinaWeiboContext.getInstance().show(getActivity(), Long.parseLong(uid), new RequestListener() {

                    @Override
                    public void onComplete(final String userJson) {
                        if (!TextUtils.isEmpty(userJson)) {
                            User user = User.parse(userJson);
                            if (user != null) {

                                // Picks the avatar in the order large, profile image, then HD. If
                                // all are empty, headimgurl keeps whatever value it had before.
                                if (!TextUtils.isEmpty(user.avatar_large)) {
                                    headimgurl = user.avatar_large;
                                } else if (!TextUtils.isEmpty(user.profile_image_url)) {
                                    headimgurl = user.profile_image_url;
                                } else if (!TextUtils.isEmpty(user.avatar_hd)) {
                                    headimgurl = user.avatar_hd;
                                }

                                nickname = user.screen_name;

                                // "m" maps to 1; "f", any other value or null maps to 2.
                                if ("m".equals(user.gender)) {
                                    gender = 1;
                                } else {
                                    gender = 2;
                                }

                                // The profile reply is asynchronous, so the screen may already be
                                // gone; in that case no request or dialog is started.
                                if (getActivity().isFinishing() || destroyed) {
                                    return;
                                }

                                platform = sinaPlatform;
                                requestThirdPartyLogin(platform, weiboAccessToken.getUid(), gender, nickname, headimgurl);
                                loadingDialog.show();
                            } else {
                                // When the reply cannot be parsed into a user, the raw JSON text
                                // is shown to the user instead.
                                Toast.makeText(getActivity(), userJson, Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onWeiboException(WeiboException e) {
                        // Parses the exception message as a Weibo error body and shows it; no
                        // request is made.
                        ErrorInfo info = ErrorInfo.parse(e.getMessage());
                        Toast.makeText(getActivity(), info.toString(), Toast.LENGTH_LONG).show();
                        Log.e("weibore", info.toString());
                    }

                });
            }
        }

        @Override
        public void cancel() {
            weiboLoginPending = false;
            ThToast.makeTextById(activity, R.string.weibosdk_toast_auth_canceled, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            weiboLoginPending = false;
            ThToast.makeTextById(activity, R.string.weibosdk_toast_auth_exception,
                Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ 登陆的请求码
        if (requestCode == 11101) {
            // The Tencent SDK decodes the result and calls qqListener, which runs doComplete on
            // success.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);

            if (mSsoHandler != null) {
                // Weibo SSO only completes its flow when the activity result is forwarded to the
                // handler that started it.
                mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            }

            // Any result other than OK, such as a cancelled registration or Weibo login, clears
            // every session and the stored user.
            if (resultCode != getActivity().RESULT_OK) {// 取消微博登陆的情况或者其他失败的情况
                clearThirdPartyLogins();
            } else if (requestCode == 4) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            } else if (userEntity != null) {
                String user_token = userEntity.token;
                MemberEntity member = userEntity.member;
                long user_id = member.member_id;
                userPrefs.saveUserInfo(user_token, platform + "", user_id, member.phone);
                userPrefs.saveString("openid", openid);

                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }
    }

    /**
     * Set by requestThirdPartyLogin. It is saved after login and passed to registration, so it
     * must hold the id of the latest attempt.
     */
    private String openid;

    @Override
    public void onFailure(SecureModel model, VolleyError error) {
        // Both branches do the same thing: the dialog is closed whichever request failed, and the
        // error message is logged.
        if (loginRequest == model) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } else {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        RainbowLogger.error(error.getMessage());
    }

    /**
     * Identifies the store login request so onSuccess ignores replies for other models.
     */
    private ThirdPartyLoginModel loginRequest;

    @Override
    public void onSuccess(SecureModel model, Object object) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // The dialog is dismissed before checking the code, so it closes on success, on a
        // registration prompt and on error alike.
        if (((BaseEntity) object).getCode() == BaseEntity.SC_OK) { // 登录成功
            if (loginRequest == model) {
                String category = "";
                if (platform == qqPlatform) {
                    category = this.getString(R.string.umeng_action_qq_login);
                } else if (platform == sinaPlatform) {
                    category = this.getString(R.string.umeng_action_sina_login);
                } else if (platform == wechatPlatform) {
                    category = this.getString(R.string.umeng_action_wechat_login);
                }
                // The stored result is kept in userEntity for onActivityResult, and the openid is
                // saved next to it.
                userEntity =
                    userPrefs.handleLoginResult(getActivity(), this, object, platform + "", category);
                userPrefs.saveString("openid", openid);
            }
        } else {
            // Code 201 means the account is not yet registered. The registration screen gets the
            // id, profile and platform gathered by the login path.
            if (((BaseEntity) object).getCode() == 201) // 需要注册
            {
                Intent intent = new Intent(getActivity(), ThirdRegisterActivity.class);
                intent.putExtra("openid", openid);
                if (platform == wechatPlatform) {
                    intent.putExtra("unionid", unionid);
                }
                intent.putExtra("nickname", nickname);
                intent.putExtra("headimgurl", headimgurl);
                intent.putExtra("gender", gender);
                intent.putExtra("platform", platform + "");
                // Request code 4 is the value onActivityResult checks to finish after a successful
                // registration.
                startActivityForResult(intent, 4);
            } else {
                // Any other non-OK code shows the server's message as an error toast.
                ThToast.showError(getActivity(), ((BaseEntity) object).getMessage());
            }

        }
    }

    /**
     * Copies the id and profile into fields before building the request, so a 201 reply can still
     * forward them to registration.
     */
    private void requestThirdPartyLogin(int platform, String openid, int gender, String nickname, String headimgurl) {
        this.openid = openid;
        this.gender = gender;
        this.nickname = nickname;
        this.headimgurl = headimgurl;
        loginRequest = ApiRequestFactory.buildOpenIdLoginRequest(this, openid, platform + "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.destroyed = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // qq 登陆 无回调

        // 微信登陆异步回调
        if (wechatLoginPending) {
            // Cleared before the checks, so a later resume such as returning from another screen
            // does not repeat the fetch.
            wechatLoginPending = false;
            final WeiXinContext.WechatLoginToken wechatLoginToken =
                WeiXinContext.getInstance().getWechatLoginToken();
            // A null token means WeChat authorization did not complete, because each click nulls
            // the token first.
            if (wechatLoginToken == null || wechatLoginToken.getOpenid() == null) {
                return;
            }

            // The profile fetch runs on a new thread because Android forbids network calls on the
            // main thread.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    InputStream is = null;
                    BufferedReader reader = null;

                    // 实现登陆逻辑
                    String tokenParam = "access_token=" + wechatLoginToken.getAccess_token();
                    String openidParam = "&openid=" + wechatLoginToken.getOpenid();
                    // The token and openid go into the query string as they are, without URL
                    // encoding.
                    String requestUrlStr =
                        "https://api.weixin.qq.com/sns/userinfo?" + tokenParam + openidParam;
                    try {
                        URL url = new URL(requestUrlStr);

                        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                        connection.setDoOutput(true);
                        connection.setDoInput(true);
                        connection.connect();
                        is = connection.getInputStream();
                        StringBuilder builder = new StringBuilder();
                        String line;
                        reader = new BufferedReader(new InputStreamReader(is));
                        // readLine removes the line breaks, which does not change how the JSON
                        // parses.
                        while ((line = reader.readLine()) != null) {
                            builder.append(line);
                        }
                        reader.close();
                        is.close();

                        String wechatLoginData = builder.toString();
                        JSONObject jsonObjectData = new JSONObject(wechatLoginData);
                        headimgurl = jsonObjectData.optString("headimgurl", "");
                        nickname = jsonObjectData.optString("nickname", "");
                        // A missing "sex" gives 2, the same value other paths use for anything
                        // that is not male.
                        gender = jsonObjectData.optInt("sex", 2);
                        // getString throws when "unionid" is missing, which leads to the
                        // JSONException branch and sends no login request.
                        unionid = jsonObjectData.getString("unionid");

                        // The request and dialog must run on the UI thread, so the result is
                        // posted back there after the fetch.
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Checked again on the UI thread, since the screen can close while
                                // the fetch is running.
                                if (getActivity().isFinishing() || destroyed) {
                                    return;
                                }

                                platform = wechatPlatform;
                                requestThirdPartyLogin(
                                    platform,
                                    wechatLoginToken.getOpenid(),
                                    gender,
                                    nickname,
                                    headimgurl);
                                loadingDialog.show();

                            }
                        });
                    } catch (final MalformedURLException e) {
                        // Each catch logs the error and closes the streams; the finally block
                        // below closes them once more on every path.
                        e.printStackTrace();
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException closeError) {
                                closeError.printStackTrace();
                            }
                        }
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException closeError) {
                                closeError.printStackTrace();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException closeError) {
                                closeError.printStackTrace();
                            }
                        }
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException closeError) {
                                closeError.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException closeError) {
                                closeError.printStackTrace();
                            }
                        }
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException closeError) {
                                closeError.printStackTrace();
                            }
                        }
                    } finally {
                        // Runs on every path, including the successful one, where the streams were
                        // already closed after reading.
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }).start();
        }

    }
}
