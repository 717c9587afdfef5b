/*
 * Base screen that can wrap its content in a container holding a title bar fragment, adjust the
 * status bar, and report page views. The title bar and status bar flags must be set before
 * setContentView, because genarateLayout reads them only while building the view. The page view
 * properties are created in onCreate, and the title setters add "$title" to them. The ApvEvent is
 * started in onResume and completed in onPause, and onPause then calls sendEvent, which adds the
 * home store and tracks the screen view. Subclasses override the empty callback and upload hooks.
 */
package cn.fenvonix.westore.ui.base;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.fenvonix.sdk.analytics.event.ApvEvent;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.AppUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.events.EventSender;
import cn.fenvonix.westore.analytics.AnalyticsFacade;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.mine.UpLoadImageEntity;
import cn.fenvonix.westore.models.profile.AvatarUploadTask;
import cn.fenvonix.westore.ui.titlebar.TitleBarFragment;

import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends THRxActivity implements EventSender, ResultCallback {

    /**
     * Inner view group of fragment_container that holds the screen's own view; null until
     * genarateLayout has wrapped a view.
     */
    public ViewGroup ll_container;

    /**
     * Fragment found under frag_container in the activity's fragment manager; null when no such
     * fragment exists.
     */
    public TitleBarFragment mTitleFrag;

    /**
     * 需要添加标题栏
     */
    public boolean mIsAddTitleBar = false;

    /**
     * 需要启用状态栏
     */
    public boolean mIsAddStatusBar = false;
    /**
     * Properties sent with the screen view event. putProperties calls put on this object without a
     * null check, so nothing may add properties before onCreate has created it.
     */
    public JSONObject mViewPageProperties;

    /**
     * Created on the first getCurrentDate call and reused afterwards.
     */
    public DateFormat mDateFormat;

    /**
     * Puts the view into ll_container of a freshly inflated fragment_container and returns that
     * wrapper. If the wrapper or its container can't be inflated or found, the view is returned
     * unwrapped.
     */
    public View genarateLayout(View view) {
        View layout = mLayoutInflater.inflate(R.layout.fragment_container, null);
        if (layout != null) {
            mTitleFrag = (TitleBarFragment) getSupportFragmentManager().findFragmentById(R.id.frag_container);
            ll_container = (ViewGroup) layout.findViewById(R.id.ll_container);
            if (ll_container != null) {
                if (view.getLayoutParams() == null) {
                    // -1 is MATCH_PARENT, so a view without params fills the container in both
                    // directions.
                    view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                }
                ll_container.addView(view);

                if (mIsAddStatusBar) {
                    // The cast requires ll_container's parent to be a FrameLayout; any other
                    // parent type throws ClassCastException.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_container.getLayoutParams();
                    params.bottomMargin = (int) ll_container.getContext().getResources().getDimension(R.dimen.normal_status_height);

                    ll_container.setLayoutParams(params);
                }

                return layout;
            }
        }

        return view;
    }


    /**
     * Only sets the flag. It takes effect only if called before setContentView.
     */
    public void addTitleBar() {
        mIsAddTitleBar = true;
    }

    public void addStatusBar() {
        mIsAddStatusBar = true;
    }

    /**
     * Works only after the layout is built and while the status flag is set. -1 selects
     * normal_status_height; any other value is used as pixels, so addStatusBar(0) clears the
     * margin but keeps the flag.
     */
    public void addStatusBar(int margin) {

        if (mIsAddStatusBar && ll_container != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_container.getLayoutParams();
            if (margin != -1) {
                params.bottomMargin = margin;
            } else {
                params.bottomMargin = (int) ll_container.getContext().getResources().getDimension(R.dimen.normal_status_height);
            }
            ll_container.setLayoutParams(params);
        }
    }

    /**
     * Also clears the flag, so later addStatusBar(int) calls do nothing until addStatusBar() sets
     * it again.
     */
    public void removeStatusBar() {
        if (mIsAddStatusBar && ll_container != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_container.getLayoutParams();
            params.bottomMargin = 0;
            ll_container.setLayoutParams(params);
        }
        mIsAddStatusBar = false;
    }

    /**
     * Status bar look of the screen: a light screen (false) gets a white bar with dark icons, a
     * dark one (true) keeps the theme's bar with light icons. Needs API 23; earlier systems keep
     * the theme's bar.
     */
    public void setDarkTheme(boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            if (dark) {
                // Masking out the single flag keeps every other system UI flag that is already
                // set.
                decorView.setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                // The white bar is paired with the light flag so that the status icons are drawn
                // dark and stay readable.
                getWindow().setStatusBarColor(android.graphics.Color.WHITE);
                decorView.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    public TitleBarFragment getmTitleFrag() {
        return mTitleFrag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so putProperties finds an object from here on.
        mViewPageProperties = new JSONObject();
        // The screen name is the fully qualified class name of the concrete subclass.
        putProperties("$screen_name", this.getClass().getName());
        super.onCreate(savedInstanceState);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The title fragment sees the key first; when it returns true, the default handling, such
        // as back finishing the screen, is skipped.
        if (mIsAddTitleBar && mTitleFrag != null) {
            if (mTitleFrag.onKeyDown(keyCode, event)) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    public void backToPre() {
        finish();
    }

    public void callBack(String sql) {

    }

    ;

    public void callBack(int a, int b, String sql) {
    }

    ;

    public void callBack(int a, long b, String sql) {

    }

    ;

    public boolean shareTo() {
        return false;
    }


    /**
     * Local time as year-month-day and 24-hour time to the second, using the default locale.
     */
    public String getCurrentDate() {
        if (mDateFormat == null) {
            mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        }
        return mDateFormat.format(new Date());
    }

    @Override
    public void setContentView(int id) {

        if (!mIsAddTitleBar) {
            super.setContentView(id);
        } else {
            // Inflating with a null parent drops the root's XML layout params, so genarateLayout
            // then gives the view match-parent params.
            setContentView(mLayoutInflater.inflate(id, null));
        }

    }

    /**
     * Sets the view as it is, bypassing the title bar wrapping done by the overload below.
     */
    public void setContentView(View view, boolean excludeTitleBar) {
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view) {
        if (mIsAddTitleBar) {
            view = genarateLayout(view);
        }
        super.setContentView(view);
    }

    /**
     * Returns null when no fragment sits in frag_container.
     */
    public AbstractFragment getTitleBarFragment() {
        return ((AbstractFragment) getSupportFragmentManager().findFragmentById(R.id.frag_container));
    }


   public void setTitleBarTitle(int titleStringId){
       if (mIsAddTitleBar) {
           // Looked up again on each call instead of relying on the field set in genarateLayout.
           // The title is also stored as "$title" for the screen view event.
           mTitleFrag = (TitleBarFragment) getSupportFragmentManager().findFragmentById(R.id.frag_container);
           if (mTitleFrag != null) {
               mTitleFrag.setTitle(titleStringId);
               putProperties("$title", getString(titleStringId));
           }

       }
    }

    public void setTitleBarTitle(CharSequence title) {
        if (mIsAddTitleBar) {
            mTitleFrag = (TitleBarFragment) getSupportFragmentManager().findFragmentById(R.id.frag_container);
            if (mTitleFrag != null) {
                mTitleFrag.setTitle(title);
                // A null title would throw here, because toString is called after setTitle.
                putProperties("$title", title.toString());
            }

        }

    }

    public boolean isAddedTitleBar() {
        return mIsAddTitleBar;
    }


    @Override
    public void onPause() {
        // Completes the event started in onResume and tracks it, then sends the screen view
        // through sendEvent.
        super.onPause();
        MobclickAgent.onPause(this);
        mApvEvent.setChannelId(AnalyticsFacade.getChannel(this));
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            mApvEvent.setAppVersion(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mApvEvent.setSystem("android");
        mApvEvent.setSystemVersion(Build.VERSION.RELEASE);
        // URLEncoder turns spaces into '+', so a brand "Acme" and model "X 1" are sent as
        // "Acme+X+1".
        mApvEvent.setDevice(urlEncode(Build.BRAND + " " + Build.MODEL));
        mApvEvent.setLeaveTime(getCurrentDate());
        mApvEvent.setTraceNumber(traceNumber());
        mApvEvent.setUrl(this.getClass().getName());
        mApvEvent.setDeviceId(AppUtils.getHashedDeviceId(WestoreApplication.getWestoreApplication()));
        AnalyticsFacade.trackEvent(this, mApvEvent);
        sendEvent();
    }

    public ApvEvent mApvEvent;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // A new event on each resume pairs this enter time with the leave time written by the next
        // onPause.
        mApvEvent = new ApvEvent();
        mApvEvent.setEnterTime(getCurrentDate());
    }

    public void showProgressDialog() {
        showDialog(true);
    }

    public void dismissProgressDialog() {
        showDialog(false);
    }

    /**
     * Shared by all screens: they are measured once, on the first window focus.
     */
    public static int mScreenWidth = 0;
    public static int mScreenHeight = 0;
    public static int mScreenHeightWithOutTitleBar = 0;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Measured again only while one of the values is still zero. With a 1920 px height and
            // a 144 px normal_layout_height, the height without title bar is 1776.
            if (mScreenWidth == 0 || mScreenHeight == 0 || mScreenHeightWithOutTitleBar == 0) {
                WindowManager window = getWindowManager();
                mScreenWidth = window.getDefaultDisplay().getWidth();
                mScreenHeight = window.getDefaultDisplay().getHeight();
                mScreenHeightWithOutTitleBar = mScreenHeight - (getResources().getDimensionPixelSize(R.dimen.normal_layout_height));
            }
        }
    }

    @Override
    public void onSuccess(SecureModel request, Object data) {

    }

    @Override
    public void onFailure(SecureModel request, VolleyError error) {

    }

    public static final int SHOW_NO_MORE_DATA_LEN = 5;

    public void putProperties(String key, String value) {
        try {
            // put throws JSONException for a null key; the exception is only logged and the
            // property is skipped.
            mViewPageProperties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String urlEncode(String value) {
        // Null or empty input is returned unchanged, and so is the input when encoding fails.
        if (!TextUtils.isEmpty(value))
            try {
                value = URLEncoder.encode(value, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        return value;
    }

    @Override
    public void sendEvent() {
        if (mViewPageProperties != null) {
            // The activity title is used only when setTitleBarTitle has not already stored a
            // "$title".
            if (!mViewPageProperties.has("$title") && (getTitle() != null))
                putProperties("$title", getTitle().toString());
            // Home store id and name are read from preferences on each send, so the event carries
            // the values current at leave time.
            UserPreference mUserPreference = new UserPreference(WestoreApplication.getWestoreApplication());
            String shopId = mUserPreference.getString("home_mallId", "");
            String shopName = mUserPreference.getString("home_mallName", "");
            putProperties("storeId", shopId);
            putProperties("storeName", shopName);
            SensorsDataAPI.sharedInstance(this).track("$AppViewScreen", mViewPageProperties);
        }
    }

    /**
     * 上传图片，可选显示进度条对话框
     */
    public void uploadData(boolean showImportSuccessTipEnable, Bitmap avatarBitmap, final ImageView view, Map<String, String> param) {
        // A null bitmap skips the upload entirely, and no dialog is shown.
        if (avatarBitmap != null) {
            getBitmapsize(avatarBitmap);

            Log.d("Ta", "" + avatarBitmap.getWidth() + avatarBitmap.getHeight());


            String url = ApiEndpoints.getAssetsHost() + "/upload/idcard";

            // The Handler is built without a Looper argument, so it binds to the calling thread,
            // which must therefore have one, such as the main thread.
            new AvatarUploadTask(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    dismissProgressDialog();
                    // On what == 1 the result goes to uploadImageResult only if obj is an
                    // UpLoadImageEntity. Any other what treats obj as the error text and passes
                    // null as the entity.
                    if (msg.what == 1) {
                        if (msg.obj instanceof UpLoadImageEntity) {
                            uploadImageResult((UpLoadImageEntity) msg.obj, view);
                        }
                    } else {
                        uploadImageResult(null, view);
                        ThToast.showError(BaseActivity.this, (String) msg.obj);
                    }
                }
            }, url, avatarBitmap, param).execute();

            // The dialog opens after the task starts; the handler dismisses it on every result.
            if (showImportSuccessTipEnable) {
                showProgressDialog();
            }
        }
    }

    /**
     * Hook for subclasses; the entity is null when the upload failed.
     */
    public void uploadImageResult(UpLoadImageEntity entity, ImageView view) {

    }

    public long getBitmapsize(Bitmap bitmap) {
        // getByteCount needs API 12; earlier systems use row bytes × height, so a 100×100
        // ARGB_8888 bitmap gives 400 × 100 = 40000 bytes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }
        // Pre HC-MR1
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
