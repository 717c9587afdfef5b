/*
 * Base activity that carries a trace number and search keyword from each launching intent into the
 * analytics super properties and into every intent it starts, and ties push handling and
 * screenshot sharing to the lifecycle. onCreate and onNewIntent parse the tn, keyword and keyword
 * type extras. putProperties merges those values into mBaseProperties, registers the object with
 * SensorsDataAPI and records the activity in the static sPropertiesOwner, so that onDestroy only
 * removes keys this activity registered. Every start override runs wrapIntent to forward the
 * extras, and most also run getActivityFromHistory, which can bring an existing detail or coupon
 * screen to the front.
 */
package cn.fenvonix.westore.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.fenvonix.thbase.app.THBaseActivity;
import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.utils.PushManager;
import cn.fenvonix.westore.common.utils.ShareImageManager;
import cn.fenvonix.westore.jpush.PushHelper;
import cn.fenvonix.westore.ui.ActivityAdvertisingPopups;
import cn.fenvonix.westore.ui.LauncherActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class THRxActivity extends THBaseActivity {
    public static final boolean DISABLE = false;
    /**
     * Message type codes, each given as an int and as its decimal string; no code 7 is defined.
     */
    public static final int MSG_ORDER_INT = 1;
    public static final String MSG_ORDER = "1";
    public static final int MSG_ACTIVITY_INT = 2;
    public static final String MSG_ACTIVITY = "2";
    public static final int MSG_COUPON_INT = 3;
    public static final String MSG_COUPON = "3";
    public static final int MSG_COUPON_MY_INT = 4;
    public static final String MSG_COUPON_MY = "4";
    public static final int MSG_NUM_INT = 5;
    public static final String MSG_NUM = "5";
    public static final int MSG_MAIN_NUM_INT = 6;
    public static final String MSG_MAIN_NUM = "6";
    public static final int MSG_GOODS_INT = 8;
    public static final String MSG_GOODS = "8";
    public static final int MSG_THEME_INT = 9;
    public static final String MSG_THEME = "9";
    public static final int MSG_SUGOU_INT = 10;
    public static final String MSG_SUGOU = "10";
    public static final int MSG_COUPON_DETAIL_INT = 11;
    public static final String MSG_COUPON_DETAIL = "11";
    public static final int MSG_BRAND_DETAIL_INT = 12;
    public static final String MSG_BRAND_DETAIL = "12";
    public static final int MSG_GAME_INT = 13;
    public static final String MSG_GAME = "13";
    public static final int MSG_THIRD_INT = 14;
    public static final String MSG_THIRD = "14";
    /**
     * Created lazily by showMsgDialog and reused for later messages; onDestroy dismisses it if it
     * exists.
     */
    public CommonDialog mThDialog;
    /**
     * Intent extra keys that generateTn and generateKwKt read and wrapIntent forwards;
     * INTENT_FROM_WHERE holds the boolean read into isFromWap.
     */
    public static final String INTENT_TN = "trace_number";
    public static final String INTENT_KW = "search_keyword";
    public static final String INTENT_KT = "search_keyword_type";
    public static final String INTENT_FROM_WHERE = "isOpenFromWrap";
    /**
     * Fully qualified class names that getActivityFromHistory compares with an intent's component.
     */
    public final String ACTIVITY_DETAIL =  "cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity";
    public final String ACTIVITY_URL =  "cn.fenvonix.westore.ui.banner.BannerUrlActivity";
    public final String ACTIVITY_COUPON = "cn.fenvonix.westore.ui.coupon.CouponDetailActivity";
    /**
     * Read from each launching intent and cleared by onResume once the overlay image is shown, so
     * the image appears once per intent.
     */
    public boolean isFromWap;
    /**
     * attachBaseContext sets this to true before any intent can be started, so the reorder check
     * in getActivityFromHistory is active from then on.
     */
    public boolean isPushFromHistory = false;
    /**
     * Starts empty and is set back to empty when an intent has no trace number, so traceNumber
     * does not return null.
     */
    public String tn = "";
    /**
     * Collects every key passed to putProperties; each call registers the whole object again.
     */
    public JSONObject mBaseProperties = new JSONObject();

    public String mSearchKeyword;
    public String mSearchKeywordType;
    /**
     * The last activity whose putProperties call succeeded; static, so all instances share it, and
     * onDestroy checks it.
     */
    private static THRxActivity sPropertiesOwner;


    /**
     * The raw extra is published before it is normalized. When the extra is missing the value is
     * null, and JSONObject.put with a null value removes the tn key instead of storing it; only
     * then is tn set to "".
     */
    private void generateTn(Intent intent) {
        if (null != intent) {
            tn = intent.getStringExtra(INTENT_TN);
            putProperties("tn", tn);
            if (TextUtils.isEmpty(tn)) {
                tn = "";
            }
        }
    }

    /**
     * Follows the same pattern as generateTn for the keyword; the keyword type is only set to ""
     * when empty and is never published as a property.
     */
    private void generateKwKt(Intent intent) {
        if (null != intent) {
            mSearchKeyword = intent.getStringExtra(INTENT_KW);
            putProperties("keyword", mSearchKeyword);
            if (TextUtils.isEmpty(mSearchKeyword)) {
                mSearchKeyword = "";
            }
            mSearchKeywordType = intent.getStringExtra(INTENT_KT);
            if (TextUtils.isEmpty(mSearchKeywordType)) {
                mSearchKeywordType = "";
            }
        }
    }



    /**
     * Adds FLAG_ACTIVITY_REORDER_TO_FRONT only to explicit intents whose class equals
     * ACTIVITY_DETAIL or ACTIVITY_COUPON, so an instance already in the task is brought forward
     * instead of a new one being created; intents without a component are left unchanged.
     */
    private void getActivityFromHistory(Intent intent) {
        if (!isPushFromHistory) {
            return;
        } else {
            if (null != intent) {
                ComponentName cn = intent.getComponent();
                if (null != cn) {
                    if (cn.getClassName() != null && (cn.getClassName().compareTo(ACTIVITY_DETAIL) == 0 ||
                            cn.getClassName().compareTo(ACTIVITY_COUPON) == 0 )) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    }
                }
            }
        }

    }

    public THRxActivity() {
        super();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Set before super so the flag is already true when onCreate or any start call runs.
        setPushFromHistory(true);
        super.attachBaseContext(newBase);
    }

    public void setPushFromHistory(boolean isPush) {
        isPushFromHistory = isPush;
    }

    public String traceNumber() {
        return tn;
    }

    public String getIntentKw() {
        return mSearchKeyword;
    }

    public String getIntentKt() {
        return mSearchKeywordType;
    }

    /**
     * Empty or null values are not written, so wrapIntent later fills the missing key from the
     * starting activity's intent. Example: putSearchKeyWord(i, "shoes", null) sets only INTENT_KW,
     * and starting i then copies the current keyword type into it.
     */
    public static void putSearchKeyWord(Intent intent, String keyword, String type) {
        if (!TextUtils.isEmpty(keyword)) {
            intent.putExtra(THRxActivity.INTENT_KW, keyword);
        }
        if (!TextUtils.isEmpty(type)) {
            intent.putExtra(THRxActivity.INTENT_KT, type);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are parsed after super.onCreate. The share manager is fetched here because
        // onResume and onStop use it without a null check.
        super.onCreate(savedInstanceState);
        generateTn(getIntent());
        generateKwKt(getIntent());
        screenShotToShareManager = ShareImageManager.getInstance();
        isFromWap = getIntent().getBooleanExtra(INTENT_FROM_WHERE, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed so the dialog is not left attached to a destroyed window.
        if (null != mThDialog) {
            mThDialog.dismiss();
        }
        // Removes the super properties that putProperties registered, unless a later activity has
        // registered its own since; mBaseProperties itself keeps its entries.
        if (sPropertiesOwner == this) {
            sPropertiesOwner = null;
            SensorsDataAPI.sharedInstance(this).unregisterSuperProperty("tn");
            SensorsDataAPI.sharedInstance(this).unregisterSuperProperty("keyword");
        }
    }

    /**
     * Creates one dialog on first use and reuses it afterwards, replacing its title and content
     * each time; its OK button only dismisses it.
     */
    private void showMsgDialog(String title, CharSequence sendName, String inHint, View.OnClickListener clickListener) {
        if (null == mThDialog) {
            mThDialog = new CommonDialog(this);
        }
        mThDialog.setTitle(title);
        mThDialog.setContent(inHint);
        mThDialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mThDialog.dismiss();
            }
        });
        mThDialog.show();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Parses the new intent's extras again so tn and keyword follow the latest launch; the
        // flag becomes false when the extra is absent.
        isFromWap = intent.getBooleanExtra(INTENT_FROM_WHERE, false);
        generateTn(intent);
        generateKwKt(intent);
    }

    /**
     * If put throws a JSONException, both registration and the ownership update are skipped, and
     * only the stack trace is printed.
     */
    private void putProperties(String key, String value) {
        /**
         * 页面传递的tn也设置到属性中
         */
        try {
            mBaseProperties.put(key, value);
            SensorsDataAPI.sharedInstance(THRxActivity.this).registerSuperProperties(mBaseProperties);
            sPropertiesOwner = THRxActivity.this;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The launcher passes the push extra to receivePush. Every other activity except
        // ActivityAdvertisingPopups asks PushManager to dispatch pending messages; advertising
        // popups do neither.
        String gt = PushHelper.getPushExtra(this);
        if (this instanceof LauncherActivity) {
            PushManager.getInstance().receivePush(this, gt, "");
        } else if ((!(this instanceof LauncherActivity)) && !(this instanceof ActivityAdvertisingPopups)) {
            PushManager.getInstance().dispatchPushMessage(this);
        }
        // Attached on each resume and detached in onStop.
        screenShotToShareManager.attach(this);

        // The flag is cleared first so the image shows once. The image is added centered on the
        // decor view, and a Handler on the current looper removes it 3000 ms later.
        if (isFromWap) {
            isFromWap = false;
            final FrameLayout contentLinearLayout = (FrameLayout) getWindow().getDecorView();
            final ImageView img = new ImageView(this);
            img.setImageResource(R.drawable.image_weixin_jump_app);
            LayoutParams params =  new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            img.setLayoutParams(params);
            contentLinearLayout.addView(img);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    contentLinearLayout.removeView(img);
                }
            }, 3000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        screenShotToShareManager.detach();
    }

    @Override
    public void onPause() {
        // Push state is reset on every pause, before the superclass's onPause runs.
        PushHelper.resetPushState(this);
        super.onPause();
    }

    public ShareImageManager screenShotToShareManager;

    /**
     * A non-empty trace number in the current intent always overwrites any tn the caller set.
     * Keyword and type are copied only when the outgoing intent lacks the key, and may be copied
     * as null, which the receiver turns into "". Example: current tn "A" and keyword "shoes",
     * outgoing tn "B" and keyword "bags"; the intent leaves with tn "A" and keyword "bags".
     */
    private void wrapIntent(Intent intent) {
        if (null != getIntent() && null != intent) {
            if (getIntent().hasExtra(INTENT_TN) && !TextUtils.isEmpty(getIntent().getStringExtra(INTENT_TN))) {
                intent.putExtra(INTENT_TN, getIntent().getStringExtra(INTENT_TN));
            }
            if (!intent.hasExtra(INTENT_KW)) {
                intent.putExtra(INTENT_KW, getIntent().getStringExtra(INTENT_KW));
            }
            if (!intent.hasExtra(INTENT_KT)) {
                intent.putExtra(INTENT_KT, getIntent().getStringExtra(INTENT_KT));
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void startActivities(Intent[] intents) {
        // Each intent in the batch is wrapped before the reorder check, the reverse of the
        // single-intent overrides. One step only adds extras and the other only adds a flag, so
        // the order does not change the result.
        if (null != intents) {
            for (int i = 0; i < intents.length; i++) {
                wrapIntent(intents[i]);
                getActivityFromHistory(intents[i]);
            }
        }
        super.startActivities(intents);
    }

    @Override
    @SuppressLint("NewApi")
    public void startActivities(Intent[] intents, Bundle options) {
        if (null != intents) {
            for (int i = 0; i < intents.length; i++) {
                wrapIntent(intents[i]);
                getActivityFromHistory(intents[i]);
            }
        }
        super.startActivities(intents, options);
    }

    /**
     * Single-intent starts run the reorder check and then forward the extras before handing the
     * intent to the framework.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        getActivityFromHistory(intent);
        wrapIntent(intent);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    @SuppressLint("NewApi")
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        // This overload and both startActivityIfNeeded overloads only forward extras and never add
        // the reorder flag.
        wrapIntent(intent);
        super.startActivityFromFragment(fragment, intent, requestCode);
    }

    @Override
    public void startActivityFromFragment(android.support.v4.app.Fragment fragment, Intent intent, int requestCode) {
        getActivityFromHistory(intent);
        wrapIntent(intent);
        super.startActivityFromFragment(fragment, intent, requestCode);
    }

    @Override
    @SuppressLint("NewApi")
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        getActivityFromHistory(intent);
        wrapIntent(intent);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void startActivityFromChild(Activity child, Intent intent, int requestCode) {
        getActivityFromHistory(intent);
        wrapIntent(intent);
        super.startActivityFromChild(child, intent, requestCode);
    }

    @Override
    @SuppressLint("NewApi")
    public void startActivityFromChild(Activity child, Intent intent, int requestCode, Bundle options) {
        getActivityFromHistory(intent);
        wrapIntent(intent);
        super.startActivityFromChild(child, intent, requestCode, options);
    }

    @Override
    @SuppressLint("NewApi")
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, Bundle options) {
        getActivityFromHistory(intent);
        wrapIntent(intent);
        super.startActivityFromFragment(fragment, intent, requestCode, options);
    }

    @Override
    public void startActivity(Intent intent) {
        getActivityFromHistory(intent);
        wrapIntent(intent);
        super.startActivity(intent);
    }

    @Override
    @SuppressLint("NewApi")
    public void startActivity(Intent intent, Bundle options) {
        getActivityFromHistory(intent);
        wrapIntent(intent);
        super.startActivity(intent, options);
    }

    @Override
    @SuppressLint("NewApi")
    public boolean startActivityIfNeeded(Intent intent, int requestCode, Bundle options) {
        wrapIntent(intent);
       // Returns the framework's result unchanged; a null intent passes through wrapIntent
       // untouched.
       return super.startActivityIfNeeded(intent, requestCode, options);
    }

    @Override
    public boolean startActivityIfNeeded(Intent intent, int requestCode) {
        wrapIntent(intent);
        return super.startActivityIfNeeded(intent, requestCode);
    }
}
