/*
 * Shows the settings screen and handles its actions: toggling push notifications, clearing local
 * caches, checking for an app update, opening the about and after-sale texts, and logging out.
 * doInitView and doSetListener wire the views, doInitData creates the preference store, and
 * onResume reloads the session fields (user id, access token, platform, openid) from that store
 * each time the screen comes back, so the push switch and logout button match the current session.
 * Push and version requests are model objects whose replies come back to onSuccess and onFailure,
 * which tell them apart by comparing the request with the pushRequest and versionRequest fields.
 * The progress dialog shown for a version check is dismissed in both callbacks.
 */
package cn.fenvonix.westore.ui.mine.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.network2.JsonCache;
import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.AppUtils;
import cn.fenvonix.thbase.utils.CacheUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.analytics.AnalyticsFacade;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.ApiRequestFactory;
import cn.fenvonix.westore.common.ErrorHandler;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.thirdparty.QQContext;
import cn.fenvonix.westore.common.thirdparty.SinaWeiboContext;
import cn.fenvonix.westore.common.thirdparty.WeiXinContext;
import cn.fenvonix.westore.common.utils.TrolleyNumManager;
import cn.fenvonix.westore.life.movie.ui.model.ObjectCache;
import cn.fenvonix.westore.models.PushSettingModel;
import cn.fenvonix.westore.models.VersionUpdateModel;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.VesionEntity;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.mine.UserInfoEntity;
import cn.fenvonix.westore.models.entity.trolley.TrolleyListEntity;
import cn.fenvonix.westore.ui.ShowTextActivity;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;
import cn.fenvonix.westore.ui.views.SlipButton;

import com.android.volley.VolleyError;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Activity that serves as the click listener for its own rows and as the ResultCallback for the
 * requests it builds; the raw-type warning is suppressed because ResultCallback is implemented
 * without type arguments.
 */
@SuppressWarnings("rawtypes")
public class SettingsActivity extends BaseActivity implements OnClickListener , ResultCallback {

    private TextView titleText;
    private View backButton;
    private View quitUserButton;
    private TextView versionText;
    private View versionItem;
    private ViewGroup aboutItem;
    private ViewGroup clearCacheItem;
    private ViewGroup afterSalePolicyItem;
    /**
     * Latest version-check request, replaced on each tap, kept so onSuccess can recognise its
     * reply by identity.
     */
    private VersionUpdateModel versionRequest;
    /**
     * Created on the first reply that reports a newer version and reused afterwards, so its title,
     * message and button texts come from that first reply.
     */
    private CommonDialog mThUpdateDialog;
    /**
     * Session fields loaded in onResume; a null token or a user id of 0 is treated as signed out
     * by both onResume and the push switch listener.
     */
    public String mAccessToken;
    public long mUserId;
    private String platform;
    private String openId;
    private TextView cacheSizeText;
    private boolean cacheCleared;
    private SlipButton pushSwitch;
    /**
     * Latest push-setting request, compared by identity in onSuccess and onFailure to route its
     * reply.
     */
    private PushSettingModel pushRequest;
    /**
     * Created in doInitData; onResume depends on it already being set.
     */
    private UserPreference mSharedPreferencesUtil;
    
    /**
     * Used only for failures of the push request; other failures are just logged.
     */
    private ErrorHandler errorHandler = new ErrorHandler();

    @Override
    public int getContentView() {
        return R.layout.activity_settings;
    }

    @Override
    public void doInitView() {
        super.doInitView();
        titleText = (TextView) findViewById(R.id.title);
        backButton = findViewById(R.id.back);// 后退
        // The title bar's right-hand text is hidden on this screen.
        View rightText = findViewById(R.id.titlebar_text_right);
        rightText.setVisibility(View.INVISIBLE);
        titleText.setText(R.string.mine_set_detail);
        versionText = (TextView) findViewById(R.id.current_version);// 当前版本
        versionItem = findViewById(R.id.current_version_item);// 版本项
        aboutItem = (ViewGroup) findViewById(R.id.about);// 关于
        afterSalePolicyItem = (ViewGroup) findViewById(R.id.afer_sale_policy);
        clearCacheItem = (ViewGroup) findViewById(R.id.clear_cache);// 清空缓存
        quitUserButton = findViewById(R.id.quit_current_user);
        cacheSizeText = (TextView) findViewById(R.id.tv_size);// 缓存大小
        pushSwitch = (SlipButton) findViewById(R.id.push_enable);
        // Fills the version row with the installed version name through the current_version format
        // string.
        versionText.setText(getString(R.string.current_version, AppUtils.getAppVersionName(this)));
        pushSwitch.setOnChangedListener(new SlipButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(boolean checked,View v) {
                // Signed-out users are sent to the login screen instead of sending a request; the
                // switch keeps its new position until onResume runs on return and, if still signed
                // out, sets it back to off.
                if (mAccessToken  == null || mUserId == 0) {
                    ThToast.makeTextById(SettingsActivity.this, R.string.pls_login, 0).show();
                    startActivity(new Intent(SettingsActivity.this, UserLoginActivity.class));
                    return;
                }
                // A new model per toggle replaces the field, so only the reply to the latest
                // toggle is matched in the callbacks.
                pushRequest = new PushSettingModel(SettingsActivity.this);
                pushRequest.addParam("member_id", "" + mUserId);
                pushRequest.addParam("platform", platform);
                pushRequest.addParam("openid", "" + openId);
                // 1 means enabled and 2 disabled; onSuccess stores the same codes under
                // enable_push once the server accepts them.
                if (checked) {
                    pushRequest.addParam("enable_app_push", "1");
                }
                else {
                    pushRequest.addParam("enable_app_push", "2");
                }
                // Sends the request; the reply is handled in onSuccess or onFailure through the
                // pushRequest identity check.
                pushRequest.buildRequest();
            }
        });
        // host switcher, only in dev builds
        if("release".equals("dev")) {
            final Button btReset = ((Button) findViewById(R.id.bt_reset));
            if(btReset != null) {
                final String text  = btReset.getText().toString();
                final SharedPreferences preferences = getSharedPreferences("dev_config", MODE_PRIVATE);
                btReset.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            String resetText = btReset.getText().toString();
                            if(resetText.contains("当前")) {
                                String host = (String) btReset.getTag();
                                if(host.equals("http://dev.shop.example")) {
                                    host = "http://staging.shop.example/v2.1";
                                    resetText = text + "(当前:预发布环境{http://staging.shop.example/v2.1})";
                                    AnalyticsFacade.getConfig().setTestEnv(false);
                                } else if(host.equals("http://staging.shop.example/v2.1")) {
                                    host = "https://api.shop.example/v2.1";
                                    resetText = text + "(当前:正式环境{https://api.shop.example/v2.1})";
                                    AnalyticsFacade.getConfig().setTestEnv(false);
                                } else if(host.equals("https://api.shop.example/v2.1")) {
                                    host = "http://dev.shop.example";
                                    resetText = text + "(当前:测试环境{http://dev.shop.example})";
                                    AnalyticsFacade.getConfig().setTestEnv(true);
                                }
                                ApiEndpoints.setApiHost(host);
                                preferences.edit().putString("current_host", host).apply();
                                btReset.setText(resetText);
                                btReset.setTag(host);
                            } else {
                                resetText = resetText + "(当前:测试环境{http://dev.shop.example})";
                                btReset.setText(resetText);
                                btReset.setTag("http://dev.shop.example");
                            }
                    }
                });
            }
        }
    }

    /**
     * Every row uses this activity as its listener, and onClick tells them apart by view identity.
     */
    @Override
    public void doSetListener() {
        super.doSetListener();
        backButton.setOnClickListener(this);
        versionItem.setOnClickListener(this);
        quitUserButton.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        afterSalePolicyItem.setOnClickListener(this);
        clearCacheItem.setOnClickListener(this);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        mSharedPreferencesUtil = new UserPreference(SettingsActivity.this);
    }

    /**
     * Reading the session here rather than once at creation means that returning from the login
     * screen immediately shows the logout button and the stored push state.
     */
    @Override
    public void onResume() {
        super.onResume();
        mUserId = mSharedPreferencesUtil.getLong("user_idv2",0L);
        mAccessToken = mSharedPreferencesUtil.getString("access_tokenv2", null);
        platform = mSharedPreferencesUtil.getString("platform", null);
        openId = mSharedPreferencesUtil.getString("openid", "");
        if (mAccessToken  == null || mUserId == 0) {
            quitUserButton.setVisibility(View.GONE);
            pushSwitch.setCheck(false);
        }
        else {
            quitUserButton.setVisibility(View.VISIBLE);
            // enable_push defaults to 1, so a signed-in user with no stored value sees push as on;
            // any stored value other than 1, such as 2, shows it as off.
            if (mSharedPreferencesUtil.getInt("enable_push", 1) == 1) {
                pushSwitch.setCheck(true);
            }
            else {
                pushSwitch.setCheck(false);
            }
        }

    }

    /**
     * Dispatches on the clicked view by reference comparison with the fields set in doInitView.
     */
    @Override
    public void onClick(View v) {
        if (backButton == v) {
            finish();
        } else if (aboutItem == v) {
            Intent intent = new Intent(SettingsActivity.this, ShowTextActivity.class);
            intent.putExtra(ShowTextActivity.KEY_SHOW_TYPE, ShowTextActivity.TYPE_SHOW_ABOUT);
            startActivity(intent);
        } else if (afterSalePolicyItem == v) {
            Intent intent = new Intent(SettingsActivity.this, ShowTextActivity.class);
            intent.putExtra(ShowTextActivity.KEY_SHOW_TYPE, ShowTextActivity.TYPE_SHOW_AFTER_SALE_POLICY);
            startActivity(intent);
        } else if (clearCacheItem == v) {
            // Clears the files directory, the internal cache and the external cache; when
            // getExternalCacheDir returns null (no external storage available) the internal cache
            // path is passed again in its place.
            CacheUtils.clearAppData(mContext, mContext.getFilesDir().getPath(), mContext.getCacheDir()
                    .getPath(), (mContext.getExternalCacheDir() != null ? mContext.getExternalCacheDir()
                    : mContext.getCacheDir()).getPath());
            // The on-disk JSON response cache is cleared separately from the directories above.
            JsonCache jsonCache = new JsonCache();
            jsonCache.getDiskCache(mContext).clear();
            ThToast.makeText(SettingsActivity.this, "已清除本地缓存", Toast.LENGTH_SHORT).show();
            // Fresco's memory and disk image caches are emptied and Fresco is initialized again
            // with this context.
            final com.facebook.imagepipeline.core.ImagePipeline imagePipeline = Fresco.getImagePipeline();
            imagePipeline.clearCaches();
            imagePipeline.clearDiskCaches();
            imagePipeline.clearMemoryCaches();
            Fresco.initialize(mContext);
            if (!cacheCleared) {
                cacheCleared = true;
            }
        } else if (quitUserButton == v) {
            // Logout only happens after the user confirms in this dialog; cancel just dismisses
            // it.
            final CommonDialog mThDialog = new CommonDialog(SettingsActivity.this);
            mThDialog.setContentRes(R.string.confirm_quit_user);
            mThDialog.setCancelClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mThDialog.dismiss();
                }
            });
            mThDialog.setOkClickListener(new OnClickListener() {
				@Override
                public void onClick(View v) {
                    mThDialog.dismiss();
                    // Read before the preference store is logged out and cleared below, so the
                    // logout request carries this session's user id, platform and openid.
                    String userId = "" + mSharedPreferencesUtil.getLong("user_idv2",0L);
                    String platform = mSharedPreferencesUtil.getString("platform", "");
                    String openId = mSharedPreferencesUtil.getString("openid", "");
                    ApiRequestFactory.buildLogoutRequest(SettingsActivity.this, userId, platform, openId);
                    // Resets the shared unread-message counter so other screens stop showing a
                    // count for the old account.
                    ApiEndpoints.CounterState.unreadMessageCount = 0;
                    // Drops the stored WeChat, Weibo and QQ sessions; QQ logout runs only when its
                    // context reports ready.
                    WeiXinContext.getInstance().setWechatLoginToken(null);
                    SinaWeiboContext.getInstance().sinaWeiboLogout(getApplicationContext());
                    QQContext qqContext = QQContext.getInstance(getApplicationContext());
                    if (qqContext.ready()) {
                        qqContext.logout(SettingsActivity.this);
                    }
                    UserPreference sharedPreferencesUtil = new UserPreference(SettingsActivity.this);
                    sharedPreferencesUtil.logout();
                    sharedPreferencesUtil.clearUserInfo();
                    // finish() does not stop this handler, so the counter resets, cache overwrites
                    // and toast below still run.
                    finish();
                    // Both cart counters go to 0 and listeners are notified with (0, 0) so cart
                    // badges clear.
                    ApiEndpoints.CounterState.mallCartCount = 0;
                    ApiEndpoints.CounterState.storeCartCount = 0;
                    TrolleyNumManager.getInstance().notifyTrolleyNumChanged(ApiEndpoints.CounterState.mallCartCount,
                            ApiEndpoints.CounterState.storeCartCount);
                    // Overwrites the cached cart list and user info, keyed by class name, with
                    // empty strings so the old account's data is not read back.
                    ObjectCache.getInstance().put(mContext, "",
                            TrolleyListEntity.class.getName());
                    ObjectCache.getInstance().put(mContext, "",
                            UserInfoEntity.class.getName());
                    ThToast.makeText(SettingsActivity.this, "已退出当前账号", Toast.LENGTH_SHORT).show();
                    WestoreApplication.getWestoreApplication().notifyHandler();
				}			});
            mThDialog.show();
        } else if (v == versionItem) {
            checkAppVersion();
            mTHProgressDialog.show();
        }
    }

    /**
     * 检查应用版本
     */
    private void checkAppVersion() {
		// A new model per check replaces the field, so only the latest check's reply is matched in
		// onSuccess.
		versionRequest = new VersionUpdateModel(this);
		versionRequest.buildRequest();
    }

    @Override
    public void onSuccess(SecureModel request, Object response) {
        mTHProgressDialog.dismiss();
        // A non-OK code shows the server message only for the push request; a rejected version
        // check ends silently.
        if (((BaseEntity) response).getCode() != BaseEntity.SC_OK) {
            if (pushRequest == request) {
                ThToast.showError(SettingsActivity.this, ((BaseEntity)response).getMessage());
            }
            return;
        }
        if (pushRequest == request) {
            // Persists the switch position as 1 or 2, then copies it into the cached user info so
            // code that reads that entity sees the new setting.
            if (pushSwitch.isChecked()) {
                mSharedPreferencesUtil.saveInt("enable_push", 1);
            }
            else {
                mSharedPreferencesUtil.saveInt("enable_push", 2);
            }
            UserInfoEntity entity = ObjectCache.getInstance().get(mContext,
                    UserInfoEntity.class);
            if (entity != null) {
                // Reads back the value saved just above, so this is 1 when the switch is on and 2
                // when it is off.
                entity.enable_app_push = mSharedPreferencesUtil.getInt("enable_push", 1);
                ObjectCache.getInstance().put(mContext, entity);
            }
            ThToast.makeText(SettingsActivity.this, ((BaseEntity)response).getMessage(), ThToast.LENGTH_SHORT).show();
        } else {
            if (versionRequest == request) {
                VesionEntity vesionEntity = (VesionEntity) response;
                if (vesionEntity != null) {
                    final String appUrl = vesionEntity.getAndroid_app_url();
                    // Without a download link or either version string, no dialog or toast is
                    // shown.
                    if (appUrl == null) {
                        return;
                    }
                    String currentVersion = AppUtils.getAppVersionName(this);
                    String latestVersion = vesionEntity.getLatest_version();
                    String message = vesionEntity.getMessage();
                    String cancel_btn = vesionEntity.getCancel_btn();
                    String ok_btn = vesionEntity.getOk_btn();
                    int updateType = vesionEntity.getUpdate_type();
                    if (currentVersion == null || latestVersion == null) {
                        return;
                    }
                    // Versions are compared part by part, numbers as numbers. For example,
                    // "1.9" is older than "1.10".
                    if (FloatOverlayerActivity.compareVersion(currentVersion, latestVersion) < 0) {
                        // Built only once; later checks reuse the text and buttons from the first
                        // response even if the server sends different ones.
                        if (mThUpdateDialog == null) {
                            mThUpdateDialog = new CommonDialog(SettingsActivity.this);
                            mThUpdateDialog.setTitle(R.string.app_name);
                            mThUpdateDialog.setContent(message);
                            if (!TextUtils.isEmpty(cancel_btn)) {
                                mThUpdateDialog.setCancelText(cancel_btn);
                            }
                            if (!TextUtils.isEmpty(ok_btn)) {
                                mThUpdateDialog.setOkText(ok_btn);
                            }
                            // Not cancelable, so the dialog closes only through its buttons.
                            mThUpdateDialog.setCancelable(false);
                        }
                        // Optional update: cancel dismisses, while OK opens the download link in a
                        // viewer and leaves the dialog open.
                        if (updateType == VesionEntity.UPDATE_TYPE_CAN) {
                            mThUpdateDialog.setCancelClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mThUpdateDialog.dismiss();
                                }
                            });
                            mThUpdateDialog.setOkClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Uri uri = Uri.parse(appUrl);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                }
                            });
                            mThUpdateDialog.show();
                        } else if (updateType == VesionEntity.UPDATE_TYPE_NEED) {
                            mThUpdateDialog.setCancelClickListener(null);
                            mThUpdateDialog.setOkClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mThUpdateDialog.dismiss();
                                    Uri uri = Uri.parse(appUrl);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                }
                            });
                            mThUpdateDialog.show();
                        }
                    } else {
                        ThToast.makeTextById(SettingsActivity.this, R.string.set_new_toast, 0).show();
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(SecureModel request, VolleyError error) {
        mTHProgressDialog.dismiss();
        if (pushRequest == request) {
            errorHandler.handleError(this, request, error);
        }
        RainbowLogger.e(error.getMessage());
    }

}
