/*
 * Shares text, a link and an image to Sina Weibo from a short-lived screen that closes itself once
 * the attempt ends. onCreate reads the three intent extras and finishes at once if all of them are
 * empty. Otherwise it shares directly when the stored token is valid, or runs SSO authorization
 * first. A successful authorization saves the new token through AccessTokenKeeper and then shares,
 * while a cancel or failure just closes the screen. The share result comes back through
 * onNewIntent to WbShareHandler, which calls one of the WbShareCallback methods to show a toast
 * and finish.
 */
package cn.fenvonix.westore.common.thirdparty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.BaseActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

public class SinaWeiboShareActivity
        extends BaseActivity
        implements WbShareCallback {
    public static final String INTENT_KEY_IMAGE_URL = "image_url";
    public static final String INTENT_KEY_TEXT = "text";
    public static final String INTENT_KEY_URL = "url";
    /**
     * Created only when authorization is needed, so a direct share leaves it null and
     * onActivityResult checks for that.
     */
    public SsoHandler mSsoHandler;
    /**
     * Registered in onCreate and used by both the share call and onNewIntent, so it must be set
     * before either of them runs.
     */
    public WbShareHandler mWeiboShareHandler = null;
    public String url = "";
    public String text = "";
    public String image_url = "";

    public SinaWeiboShareActivity() {
        InstantFixClassMap.get(1714, 12968);
    }

    /**
     * The listener captures the share arguments as finals, so the share can resume when the
     * authorization result arrives later. The activity parameter is not read, because the handler
     * is built on this.
     */
    private void auth(Activity activity, final String text, final String url, final String imageUrl) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1714, 12971);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12971, this, activity, text, url, imageUrl);
            return;
        }
        this.mSsoHandler = new SsoHandler(this);
        this.mSsoHandler.authorize(new WbAuthListener() {
            {
                InstantFixClassMap.get(1713, 12964);
            }

            @Override
            public void cancel() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(1713, 12966);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(12966, this);
                    return;
                }
                // Abandoning authorization closes the screen without a toast, unlike the share
                // callbacks.
                SinaWeiboShareActivity.this.finish();
            }

            @Override
            public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(1713, 12967);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(12967, this, wbConnectErrorMessage);
                    return;
                }
                SinaWeiboShareActivity.this.finish();
            }

            @Override
            public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(1713, 12965);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(12965, this, oauth2AccessToken);
                    return;
                }
                // The token is saved before sharing, so the next launch finds a stored token and
                // can take the direct path in onCreate.
                AccessTokenKeeper.writeAccessToken(SinaWeiboShareActivity.this.getApplicationContext(), oauth2AccessToken);
                SinaWeiboShareActivity.this.shareToSinaWeibo(text, url, imageUrl);
            }
        });
    }

    private void shareToSinaWeibo(String text, String url, String imageUrl) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1714, 12973);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12973, this, text, url, imageUrl);
            return;
        }
        // Passes this activity as the WbShareCallback that will receive the result of the send.
        SinaWeiboContext.getInstance().sendMultiMessageAsync(text, url, imageUrl, this.mWeiboShareHandler, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1714, 12972);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12972, this, new Integer(requestCode), new Integer(resultCode), intent);
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards the authorization result to the SSO handler, which drives the listener set up
        // in auth. The result is ignored when no authorization was started.
        if (this.mSsoHandler != null) {
            this.mSsoHandler.authorizeCallBack(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1714, 12969);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12969, this, bundle);
            return;
        }
        try {
            super.onCreate(bundle);
            this.mWeiboShareHandler = new WbShareHandler(this);
            this.mWeiboShareHandler.registerApp();
            // Any exception thrown while reading extras or registering the handler is caught below
            // and only printed, and the screen stays open.
            Bundle extras = getIntent().getExtras();
            this.text = extras.getString(INTENT_KEY_TEXT);
            this.url = extras.getString(INTENT_KEY_URL);
            this.image_url = extras.getString(INTENT_KEY_IMAGE_URL);
            // For example, if all three extras are null or empty there is nothing to share, so the
            // screen closes immediately.
            if (TextUtils.isEmpty(this.text) && TextUtils.isEmpty(this.url) && TextUtils.isEmpty(this.image_url)) {
                finish();
            } else if (AccessTokenKeeper.readAccessToken(getApplicationContext()).isSessionValid()) {
                shareToSinaWeibo(this.text, this.url, this.image_url);
            } else {
                auth(this, this.text, this.url, this.image_url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1714, 12970);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12970, this, intent);
            return;
        }
        super.onNewIntent(intent);
        // Hands the returned intent to the share handler, which reports back through
        // onWbShareSuccess, onWbShareCancel or onWbShareFail with this activity as the callback.
        this.mWeiboShareHandler.doResultIntent(intent, this);
    }

    @Override
    public void onWbShareCancel() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1714, 12975);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12975, this);
            return;
        }
        // Each share outcome shows a toast and then finishes, so one launch covers one share
        // attempt.
        ThToast.makeTextById(this, R.string.sina_weibo_toast_share_canceled, 1).show();
        finish();
    }

    @Override
    public void onWbShareFail() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1714, 12976);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12976, this);
            return;
        }
        // Unlike the other two callbacks, this one resolves the string itself and passes
        // Toast.LENGTH_LONG rather than a resource id and 1.
        ThToast.makeText(this, getString(R.string.sina_weibo_toast_share_failed), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onWbShareSuccess() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1714, 12974);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12974, this);
            return;
        }
        ThToast.makeTextById(this, R.string.sina_weibo_toast_share_success, 1).show();
        finish();
    }
}
