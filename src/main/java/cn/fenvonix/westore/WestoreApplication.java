/*
 * Sets up process-wide services when the app starts: analytics, push, social login SDKs, the image
 * pipeline and a lifecycle callback that counts started activities. On the first start, and on
 * each later return from the background, onAppResume sends a user report, starts a
 * SearchAnimateManager and requests the coupon animation config, which AnimConfigSaveThread then
 * writes to a JSON file off the calling thread. Messages on the application's handler look up an
 * invite-share URL for the logged-in user into downloadUrl, retrying every 2000 ms until a
 * successful reply or until no session can be restored. Replies to the init request and the
 * user-info request come back through onSuccess, matched by reference against the stored request
 * fields. getExtraParams builds a header map once and refreshes its login and timestamp entries on
 * every call.
 */
package cn.fenvonix.westore;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.fenvonix.sdk.analytics.core.Config;
import cn.fenvonix.thbase.app.THApplication;
import cn.fenvonix.thbase.log.LogHelper;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.AppUtils;
import cn.fenvonix.westore.events.model.UserReportEvent;
import cn.fenvonix.westore.analytics.stats.StatisticsAgent;
import cn.fenvonix.westore.analytics.stats.StatisticsProvider;
import cn.fenvonix.westore.animate.AnimFiles;
import cn.fenvonix.westore.animate.SearchAnimateManager;
import cn.fenvonix.westore.animate.coupon.AnimConfigRequest;
import cn.fenvonix.westore.animate.coupon.AnimConfigResponse;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.ApiRequestFactory;
import cn.fenvonix.westore.common.AppConfig;
import cn.fenvonix.westore.common.utils.PushManager;
import cn.fenvonix.westore.models.AppInitModel;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.AppInitEntity;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.mine.UserInfoEntity;
import cn.fenvonix.westore.models.entity.mine.invite.InviteShareEntity;
import cn.fenvonix.westore.models.invite.InviteShareRequest;
import cn.fenvonix.westore.models.profile.UserInfoRequest;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.thbase.data.manager.CacheManager;
import cn.fenvonix.thbase.model.THBaseRequest;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.google.gson.Gson;
import com.mogujie.aceso.a_2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.download.FileUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * application
 */
public class WestoreApplication extends THApplication
        implements ResultCallback {

    public static final String TAG = "cn.fenvonix.westore";

    /**
     * Set by the constructor and cleared in finalize only while it still points to this instance.
     * getAppContext and getWestoreApplication read it, so before construction they return null.
     */
    public static WestoreApplication westoreApplication;

    /**
     * 前台运行的标志位
     */
    public boolean runningInForeground = false;

    /**
     * activity 计数
     */
    public int activityCount = 0;

    /**
     * 应用启动请求
     */
    public AppInitModel appInitRequest;

    /**
     * 用户信息请求
     */
    public UserInfoRequest userInfoRequest;

    /**
     * 启动请求是否开始
     */
    public boolean requestStarted = false;

    /**
     * 统计上报延迟(毫秒)
     */
    public static final int ANALYTICS_DELAY_MS = 45 * 1000;

    /**
     * Day-only pattern, so cacheStartAd and cachePopAd treat two timestamps from the same calendar
     * day as equal, whatever their times of day.
     */
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Filled in onCreate. Until then getBannerHeight returns 0 and getMetrics returns null.
     */
    public DisplayMetrics mMetrics;
    /**
     * Only set for the single activity class named in the lifecycle callback; every other activity
     * leaves it unchanged.
     */
    public Activity currentActivity;
    /**
     * Default share/download page. InviteShareHandler replaces it when there is no session, and
     * InviteShareCallback replaces it with the server's share URL on success.
     */
    public String downloadUrl = "http://assets.shop.example/downloadPage/view/download.html";

    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * notifyHandler and the retries send the literal 1, and InviteShareHandler acts on every
     * message without checking what, so this value is not read in this code.
     */
    public static final int MSG_REFRESH = 1;

    /**
     * Created during construction through the no-argument Handler constructor, so its looper
     * belongs to the thread that constructs the application.
     */
    public Handler handler = new InviteShareHandler(this);

    public WestoreApplication() {
        super();
        // Publishing the instance here, before onCreate, lets the static getters work as soon as
        // the object exists.
        westoreApplication = this;
    }

    /**
     * 判断当前进程是否为主进程
     *
     * @return 是否为主进程
     */
    private boolean isMainProcess() {
        // A process counts as main only when its pid is ours and its name equals the package name
        // exactly, so a secondary process whose name adds a suffix to the package name returns
        // false.
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The request carries an AnimConfigCallback bound to this instance; on success the config is
     * saved to a file by saveAnimConfig. It is called from onAppResume on every return to the
     * foreground.
     */
    private void fetchCouponAnim() {
        new AnimConfigRequest(new AnimConfigCallback(this)).buildRequest();
    }

    /**
     * Height of a full-width home banner: 2/5 of the screen width.
     */
    public int getBannerHeight() {
        // Multiplies before dividing so integer truncation happens once: a width of 1080 gives
        // 2160 / 5 = 432, and 1081 gives 2162 / 5 = 432.
        return mMetrics != null ? mMetrics.widthPixels * 2 / 5 : 0;
    }

    public static Context getAppContext() {
        return westoreApplication != null ? westoreApplication.getApplicationContext() : null;
    }

    public static WestoreApplication getWestoreApplication() {
        return westoreApplication;
    }

    /**
     * 判断应用程序是否运行在前台
     *
     * @return
     */
    public boolean isRunningInForeground() {
        // onCreate sets this to false, and after that only setRunningInForeground changes it; the
        // lifecycle callback keeps its own counter and does not update this flag.
        return runningInForeground;
    }

    /**
     * Like runningInForeground, this is reset in onCreate and otherwise changed only through
     * setActivityCount, not by the lifecycle callback.
     */
    public int getActivityCount() {
        return activityCount;
    }

    @Override
    public void onCreate() {
        // If the application context is null, the base context is used instead, and that context
        // goes to fixHelper before super.onCreate runs.
        Context context = getApplicationContext();
        if (context == null) {
            context = getBaseContext();
        }
        fixHelper.prepareForWalkaroundPreVerify(context);


        // The server host from AppConfig is applied right after super.onCreate, before any SDK or
        // request below is set up.
        super.onCreate();
        AppConfig.applyServerHost();
        if ("release".equals("dev")) {
            SharedPreferences configPreference = getSharedPreferences("dev_config", Context.MODE_PRIVATE);
            if (configPreference.contains("current_host")) {
                ApiEndpoints.setApiHost(configPreference.getString("current_host", "http://api.dev.mall.example"));
            }
        }

        // Both values start from a known state for this process, whatever the field initialisers
        // set.
        runningInForeground = false;
        activityCount = 0;

        // Registers the WeChat app id once for the whole process.
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");

        // Metrics are taken before anything else here needs the screen size, such as
        // getBannerHeight.
        mMetrics = getResources().getDisplayMetrics();
        // Sensors Analytics is set up before the in-house StatisticsAgent.
        initSensorsData();
        initStatistics();

        // The callback keeps its own start/stop balance in counter. Because the activity being
        // opened starts before the previous one stops, moving from A to B goes 1 → 2 → 1 and never
        // passes through 0. After all activities stop, counter returns to 0, so the next start
        // counts as the app starting again.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public int counter;

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Only this one activity class is recorded as currentActivity; onActivityDestroyed
                // clears it for the same class.
                if (activity.getClass().getName().equals("com.melvitix.powerenter.PEKbdActivity")) {
                    setCurrentActivity(WestoreApplication.this, activity);
                }

                Log.d("onActivityCreated: ", activity.getClass().getName());
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // At 0 no activity is started, so this start is the app coming back to the
                // foreground and onAppResume runs before the count goes up.
                if (counter == 0) {
                    WestoreApplication.onAppStarted(WestoreApplication.this, activity);
                }
                counter++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.d("onActivityResumed: ", activity.getClass().getName());
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The count only goes down here. The matching check for 0 happens at the next
                // onActivityStarted.
                counter--;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clearing the reference on destroy keeps currentActivity from holding a finished
                // activity of this class.
                if (activity.getClass().getName().equals("com.melvitix.powerenter.PEKbdActivity")) {
                    setCurrentActivity(WestoreApplication.this, null);
                }
            }
        });

        // 安装hotfix测试包
        File hotfixDir = new File(FileUtils.getCacheRoot(this), "cn/fenvonix/westore");
        // The hotfix folder under the cache root is created on every start, even when no fix file
        // is present.
        if (!hotfixDir.exists()) {
            hotfixDir.mkdirs();
        }
        // Only a file with exactly this name in that folder is installed, on each start on which
        // it exists.
        File hotfix = new File(hotfixDir, "test.apk");
        if (hotfix.exists()) {
            installHotfix(hotfix.getPath());
        }

        // Push SDK logging is turned on before init, so init itself logs too.
        JPushInterface.setDebugMode(true);    // 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);            // 初始化 JPush

        // Notification setup for push runs after the push SDK has been initialised on the line
        // above.
        PushManager.getInstance().configureNotification(this);

        // The Weibo SDK is installed with the app key, a redirect address and the comma-separated
        // permission scopes it asks for.
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.mall.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        // Queues the first invite-share lookup. Because the handler runs on this thread's looper,
        // handleMessage runs only after onCreate has returned.
        notifyHandler();

        // Fresco is set up last, with downsampling on, so decoded images may be scaled down to
        // their target size.
        com.facebook.drawee.backends.pipeline.Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setDownsampleEnabled(true)
                .build());
    }

    /**
     * Builds the StatisticsAgent config. The collector host depends on ApiEndpoints.debugFlag, and
     * reporting is real-time with a 3000 ms task interval. setEnable(false) is passed through to
     * StatisticsAgent.init like the other settings.
     */
    public void initStatistics() {
        StatisticsProvider provider = new StatisticsProvider();
        Config config = new Config();
        config.setEnable(false);
        if (ApiEndpoints.debugFlag) {
            config.setHost("http://192.168.148.162:8010/");
        } else {
            config.setHost("https://report.shop.example/");
        }
        config.setRealTime(true);
        config.setTaskInterval(3000L);
        // After init, a first report is posted ANALYTICS_DELAY_MS (45 000 ms) later on the looper
        // of the thread calling this method.
        StatisticsAgent.init(provider, config);
        // 延迟上报统计信息
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StatisticsAgent.report(WestoreApplication.this);
            }
        }, ANALYTICS_DELAY_MS);
    }

    /**
     * Creates the shared Sensors Analytics instance. Debug mode sends and tracks events only when
     * ApiEndpoints.debugFlag is set; otherwise debug is off.
     */
    public void initSensorsData() {
        SensorsDataAPI.sharedInstance(this,
                "http://192.168.148.229:8106/sa?project=default",
                "http://192.168.148.229:8106/config/?project=default",
                ApiEndpoints.debugFlag ? SensorsDataAPI.DebugMode.DEBUG_AND_TRACK : SensorsDataAPI.DebugMode.DEBUG_OFF);
        // Events are tied to the hashed device id first, so there is a distinct id before any
        // login.
        SensorsDataAPI.sharedInstance(this).identify(AppUtils.getHashedDeviceId(this));
        UserPreference prefs = new UserPreference(this);
        // Sensors Analytics 用户登录,跟用户关联
        long loginId = prefs.getLong("user_idv2", 0L);
        // A stored id of 0 means no user is logged in; otherwise the id, as a decimal string,
        // links later events to that user.
        if (loginId != 0) {
            SensorsDataAPI.sharedInstance(this).login(String.valueOf(loginId));
        }
        // Tracks the install event once the identity has been set above.
        SensorsDataAPI.sharedInstance(this).trackInstallation("AppInstallation", null);
        // Only app start and app end are tracked automatically.
        List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<SensorsDataAPI.AutoTrackEventType>();
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
        SensorsDataAPI.sharedInstance(this).enableAutoTrack(eventTypeList);
    }

    /**
     * Static helper used by the anonymous lifecycle callback. It returns the activity it stored,
     * which is null when clearing.
     */
    public static Activity setCurrentActivity(WestoreApplication application, Activity activity) {
        application.currentActivity = activity;
        return activity;
    }

    /**
     * Gives the nested callback classes access to the handler that they post retries to.
     */
    public static Handler getHandler(WestoreApplication application) {
        return application.handler;
    }

    /**
     * Bridge from the lifecycle callback to the private onAppResume.
     */
    public static void onAppStarted(WestoreApplication application, Activity currentActivity) {
        application.onAppResume(currentActivity);
    }

    /**
     * Runs on each return to the foreground. A new SearchAnimateManager is built and started and
     * the coupon config is fetched again each time, so nothing here keeps them from repeating.
     */
    private void onAppResume(Activity activity) {
        Log.d("onAppResume", activity.getClass().getName());
        if (activity != null) {
            UserReportEvent.sendUserReport(activity);
        }
        new SearchAnimateManager(WestoreApplication.getWestoreApplication()).start();
        fetchCouponAnim();
    }

    public void setRunningInForeground(boolean runningInForeground) {
        this.runningInForeground = runningInForeground;
    }

    public DisplayMetrics getMetrics() {
        return mMetrics;
    }

    /**
     * Builds a user-info request only when a non-zero user id, an access token and a platform are
     * all stored; openid falls back to an empty string. The request is kept in userInfoRequest
     * because onSuccess matches replies by comparing against that reference.
     */
    public void loadUserInfo() {
        UserPreference prefs = new UserPreference(this);
        // The boxed Long is unboxed for the != 0L test below. A missing id reads as 0 and skips
        // the request.
        Long userId = prefs.getLong("user_idv2", 0L);
        String accessToken = prefs.getString("access_tokenv2", null);
        String platform = prefs.getString("platform", null);
        String openId = prefs.getString("openid", "");

        if (userId != 0L && accessToken != null && platform != null) {
            // 获取用户信息
            userInfoRequest = ApiRequestFactory.createUserInfoRequest(this, userId + "", platform, openId);
            // A successful login state also triggers a fresh invite-share lookup through the
            // handler.
            notifyHandler();
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void notifyHandler() {
        // Goes through the static instance rather than this. After construction both point to the
        // same handler.
        westoreApplication.handler.sendEmptyMessage(1);
    }

    @Override
    public void saveLocation(double longitude,
                             double latitude, String address, String queueCity) {

        // The base class gets the location first; then the four values are written to user
        // preferences with a single commit.
        super.saveLocation(longitude, latitude, address, queueCity);

        UserPreference prefs = new UserPreference(this);
        // Coordinates are stored as strings, for example 121.5 becomes "121.5".
        prefs.putStringChained("longitude", longitude + "");
        prefs.putStringChained("latitude", latitude + "");
        prefs.putStringChained("address", address);
        prefs.putStringChained("queue_city_gps", queueCity);
        prefs.commit();
    }

    /**
     * Serialises only the response items to JSON and replaces coupon_anim_config.json in the ANIM
     * folder. Any existing file is deleted first. Write or close errors are printed and not
     * rethrown, so a failed write can leave the file missing. AnimConfigSaveThread calls this off
     * the calling thread.
     */
    public void saveAnimConfig(AnimConfigResponse response) {
        String jsonStr = new Gson().toJson(response.getItems());
        File file = new File(AnimFiles.getDir(WestoreApplication.getWestoreApplication(),
                "ANIM"), "coupon_anim_config.json");
        if (file.exists()) {
            file.delete();
        }
        FileWriter fw = null;
        try {
            fw = new FileWriter(file);
            fw.write(jsonStr);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Caches the whole init entity under the StartAdEntity class name while keeping its show
     * count. No new start ad: nothing is stored. No old one: store as is. Version changed: store
     * the server's entity unchanged. Same version: if the new timestamp is a later day, reset the
     * count to 0; otherwise carry over the old has_show_times.
     */
    public void cacheStartAd(AppInitEntity entity) {
        AppInitEntity oldEntity = CacheManager.getInstance().
                get(this, AppInitEntity.class,
                        AppInitEntity.StartAdEntity.class.getName());
        if (entity.startAd != null) {
            if (oldEntity != null && oldEntity.startAd != null) {
                if (!entity.startAd.version.equals(oldEntity.startAd.version)) {
                    //清理之前保留的次数
                    CacheManager.getInstance().put(this,
                            entity,
                            AppInitEntity.StartAdEntity.class.getName());
                } else {
                    try {
                        // With the day-only format, two timestamps on the same day compare as 0,
                        // so the count is kept. Only a later day gives 1 and resets it. A parse
                        // failure skips to the carry-over below.
                        if (simpleDateFormat.parse(entity.getTimestamp()).compareTo(simpleDateFormat.parse(oldEntity.getTimestamp())) == 1) {
                            entity.startAd.has_show_times = 0;
                            CacheManager.getInstance().put(this,
                                    entity,
                                    AppInitEntity.StartAdEntity.class.getName());
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    entity.startAd.has_show_times = oldEntity.startAd.has_show_times;
                    CacheManager.getInstance().put(this,
                            entity,
                            AppInitEntity.StartAdEntity.class.getName());
                }
            } else {
                CacheManager.getInstance().put(this,
                        entity,
                        AppInitEntity.StartAdEntity.class.getName());
            }
        }
    }

    /**
     * Same rules as cacheStartAd, but for popAd: it compares page_version and stores under the
     * PopAdEntity class name. Both ad caches therefore hold the full entity under separate keys.
     */
    public void cachePopAd(AppInitEntity entity) {
        AppInitEntity oldEntity = CacheManager.getInstance().
                get(this, AppInitEntity.class,
                        AppInitEntity.PopAdEntity.class.getName());
        if (entity.popAd != null) {
            if (oldEntity != null && oldEntity.popAd != null) {
                if (!entity.popAd.page_version.equals(oldEntity.popAd.page_version)) {
                    //清理之前保留的次数
                    CacheManager.getInstance().put(this,
                            entity,
                            AppInitEntity.PopAdEntity.class.getName());
                } else {
                    try {
                        // Only a later day resets has_show_times; the same day, an earlier day or
                        // a parse failure keeps the old count.
                        if (simpleDateFormat.parse(entity.getTimestamp()).compareTo(simpleDateFormat.parse(oldEntity.getTimestamp())) == 1) {
                            entity.popAd.has_show_times = 0;
                            CacheManager.getInstance().put(this,
                                    entity,
                                    AppInitEntity.PopAdEntity.class.getName());
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    entity.popAd.has_show_times = oldEntity.popAd.has_show_times;
                    CacheManager.getInstance().put(this,
                            entity,
                            AppInitEntity.PopAdEntity.class.getName());
                }
            } else {
                CacheManager.getInstance().put(this,
                        entity,
                        AppInitEntity.PopAdEntity.class.getName());
            }
        }
    }

    /**
     * A missing file only shows a toast. Otherwise the fix_opt folder under internal files is
     * created if needed and passed, together with the file, to the installer object.
     */
    public void installHotfix(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            ThToast.makeText(this, "hotfix file not exist!",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        File fixOptDir = new File(getFilesDir(), "fix_opt");
        fixOptDir.mkdirs();
        a_2 installer = new a_2();
        installer.e(fixOptDir, file);
    }

    /**
     * Clears the static reference only if it still points to this object, so a newer instance is
     * not cleared by an older one.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        if (westoreApplication == this) {
            westoreApplication = null;
        }
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    /**
     * The first call fills any missing device, version and package values and builds the fixed
     * headers. Every call then refreshes timestamp, token, member and device-token entries in the
     * same map and returns that same mutable map. Once x-http-storemall has been set, it stays in
     * the map even if the stored merchant code later becomes empty.
     */
    @Override
    public HashMap<String, String> getExtraParams() {
        if (extraParams == null) {
            if (appKey == null) {
                appKey = AppUtils.getHashedDeviceId(WestoreApplication.getWestoreApplication());
            }
            if (version == null) {
                version = AppUtils.getAppVersionName(WestoreApplication.getWestoreApplication());
            }
            if (appPackage == null) {
                appPackage = AppUtils.getAppPackageName(WestoreApplication.getWestoreApplication());
            }
            if (timeStamp == null) {
                timeStamp = System.currentTimeMillis() / 1000 + "";
            }

            // Outside release builds the package header is always the fixed package name, whatever
            // the value read above.
            if (!ApiEndpoints.releaseFlag) {
                appPackage = "cn.fenvonix.westore";
            }

            extraParams = new HashMap<String, String>();
            extraParams.put("x-http-devicetype", "android");
            extraParams.put("x-http-deviceuid", appKey);
            extraParams.put("x-http-version", version);
            extraParams.put("x-http-package", appPackage);
            extraParams.put("x-http-interface-v", "1.0.0");

            LogHelper.e("HttpHeader", extraParams.toString());
        }

        // Seconds since the epoch as text, refreshed on every call: 12345678 ms gives "12345".
        timeStamp = (System.currentTimeMillis() / 1000) + "";

        // 登录信息
        String token = prefs.getString("access_tokenv2", "");
        // A null registration id becomes "" for x-http-devicetoken. The j-http-devicetoken entry
        // below stores the raw value, which may be null.
        String devicetoken = JPushInterface.getRegistrationID(WestoreApplication.getWestoreApplication()) == null ? "" :
                JPushInterface.getRegistrationID(WestoreApplication.getWestoreApplication());

        // With no logged-in user the stored id defaults to 0, so the member header is "0".
        String userId = prefs.getLong("user_idv2", 0L) + "";

        String merchantCode = prefs.getString("user_select_merchant_code", "");

        if (!TextUtils.isEmpty(merchantCode)) {
            extraParams.put("x-http-storemall", merchantCode);
        }

        extraParams.put("x-http-timestamp", timeStamp);
        extraParams.put("x-http-token", token);
        extraParams.put("x-http-member", userId);
        extraParams.put("x-http-devicetoken", devicetoken);
        //极光推送的设备号
        extraParams.put("j-http-devicetoken", JPushInterface.getRegistrationID(this));

        return extraParams;
    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        setSession(null);
        // The session is cleared before the base class handles termination.
        super.onTerminate();
    }

    /**
     * Acts only on code 200. The reply is routed by reference equality with appInitRequest or
     * userInfoRequest, so a request not stored in those fields is ignored. Init replies update
     * both ad caches; user-info replies save the identity under the member id and then cache the
     * entity by its type.
     */
    @Override
    public void onSuccess(SecureModel response, Object entity) {
        if (((BaseEntity) entity).getCode() == 200) {

            if (appInitRequest == response) {
                AppInitEntity appInitEntity = (AppInitEntity) entity;
                if (appInitEntity != null) {
                    cacheStartAd(appInitEntity);
                    cachePopAd(appInitEntity);
                }
            } else if (userInfoRequest == response) {
                UserInfoEntity userInfoEntity = (UserInfoEntity) entity;

                if (userInfoEntity.identity != null) {
                    userInfoEntity.identity.save(westoreApplication, userInfoEntity.member.member_id);
                }

                CacheManager.getInstance().
                        putByType(westoreApplication, entity);
            }
        }
    }

    /**
     * Failures are ignored. For the init request, requestStarted stays true, so requestData will
     * not send it again.
     */
    @Override
    public void onFailure(SecureModel request, VolleyError error) {
    }

    /**
     * Sends the init request at most once per process. The request is kept in appInitRequest so
     * onSuccess can recognise its reply, and it is sent without encryption.
     */
    public void requestData() {
        if (!requestStarted) {
            requestStarted = true;
            appInitRequest = new AppInitModel(this);
            appInitRequest.setEncryptEnabled(false);
            appInitRequest.buildRequest();
        }
    }

    /**
     * Callback for the animation-config request. Only success does any work; start and failure do
     * nothing, so a failed load is not retried here.
     */
    public static class AnimConfigCallback
            implements RequestCallback {
        /**
         * Application whose saveAnimConfig ends up receiving the response, through
         * AnimConfigSaveThread.
         */
        public final WestoreApplication this$0;

        public AnimConfigCallback(WestoreApplication westoreApplication) {
            // The lookup result is discarded, so construction always continues to the assignment.
            InstantFixClassMap.get(5398, 39408);
            this.this$0 = westoreApplication;
        }

        public void handleStart(AnimConfigRequest animConfigRequest) {
            // When a replacement is registered for this method id, the call is dispatched to it;
            // the method has no body of its own, so nothing else runs.
            IncrementalChange incrementalChange = InstantFixClassMap.get(5398, 39409);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(39409, this, animConfigRequest);
            }
        }

        public void handleSuccess(AnimConfigRequest animConfigRequest, final AnimConfigResponse animConfigResponse) {
            // A registered replacement takes over and the return skips starting the save thread.
            IncrementalChange incrementalChange = InstantFixClassMap.get(5398, 39410);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(39410, this, animConfigRequest, animConfigResponse);
                return;
            }
            // The response is handed to AnimConfigSaveThread, which is started here; this callback
            // returns without waiting for it.
            new AnimConfigSaveThread(this, animConfigResponse).start();
        }

        public void handleFailure(AnimConfigRequest animConfigRequest, VolleyError volleyError) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(5398, 39411);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(39411, this, animConfigRequest, volleyError);
            }
        }

        @Override
        public void onFailure(THBaseRequest thBaseRequest, VolleyError volleyError) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(5398, 39413);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(39413, this, thBaseRequest, volleyError);
                return;
            }
            // The base request must be an AnimConfigRequest, or the cast throws
            // ClassCastException.
            handleFailure((AnimConfigRequest) thBaseRequest, volleyError);
        }

        @Override
        public void onStart(EntityPresenter entityPresenter) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(5398, 39412);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(39412, this, entityPresenter);
                return;
            }
            // The presenter passed in must itself be the AnimConfigRequest; any other type fails this
            // cast with ClassCastException.
            handleStart((AnimConfigRequest) entityPresenter);
        }

        @Override
        public void onSuccess(THBaseRequest thBaseRequest, Object response) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(5398, 39414);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(39414, this, thBaseRequest, response);
                return;
            }
            // A null result passes the cast and reaches handleSuccess as null.
            handleSuccess((AnimConfigRequest) thBaseRequest, (AnimConfigResponse) response);
        }
    }

    /**
     * Carries one response to the file writer so the disk write runs on its own thread rather than
     * the thread that delivered the reply.
     */
    public static class AnimConfigSaveThread extends Thread {
        public final AnimConfigCallback this$1;
        public final AnimConfigResponse val$response;

        public AnimConfigSaveThread(AnimConfigCallback outer, AnimConfigResponse response) {
            InstantFixClassMap.get(5397, 39406);
            this.this$1 = outer;
            this.val$response = response;
        }

        @Override
        public void run() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(5397, 39407);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(39407, this);
                return;
            }
            // No Runnable was given to this Thread, so super.run does nothing and the save below
            // is the thread's only work.
            super.run();
            // Reaches the application through the callback's reference and writes the config file.
            this.this$1.this$0.saveAnimConfig(this.val$response);
        }
    }

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread that
     * created it. Every message, whatever its what value, starts a fresh invite-share lookup.
     */
    public static class InviteShareHandler
            extends Handler {
        /**
         * Application whose downloadUrl this handler updates.
         */
        public final WestoreApplication this$0;

        public InviteShareHandler(WestoreApplication westoreApplication) {
            super();
            InstantFixClassMap.get(5400, 39420);
            this.this$0 = westoreApplication;
        }

        @Override
        public void handleMessage(Message message) {
            // A registered replacement for this method id handles the message, and the lookup
            // below is skipped.
            IncrementalChange incrementalChange = InstantFixClassMap.get(5400, 39421);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(39421, this, message);
                return;
            }
            super.handleMessage(message);
            // Without a restored session the public download page is used and no request is sent,
            // which also ends any retry cycle.
            if (!UserSession.getInstance().restoreSession()) {
                // The fallback page set here differs from the field's initial default.
                this.this$0.downloadUrl = "http://assets.store.example/downloadPage/view/download.html";
                return;
            }
            // User id and token come from the session that was just restored, so they reflect the
            // current login.
            long userId = UserSession.getInstance().getUserId();
            String accessToken = UserSession.getInstance().getAccessToken();
            // The callback keeps this handler so that failures can queue message 1 on the
            // application's handler again.
            InviteShareRequest inviteShareRequest = new InviteShareRequest(new InviteShareCallback(this));
            inviteShareRequest.shareInvite(String.valueOf(userId), accessToken);
            // buildRequest is called only after the user id and token have been set on the request.
            inviteShareRequest.buildRequest();
        }
    }

    /**
     * Result of the invite-share request. Any outcome other than a successful entity schedules another
     * attempt, and no retry limit is kept here.
     */
    public static class InviteShareCallback
            implements ResultCallback {
        /**
         * Handler whose application supplies both the retry handler and the downloadUrl to update.
         */
        public final InviteShareHandler this$1;

        public InviteShareCallback(InviteShareHandler handler) {
            InstantFixClassMap.get(5399, 39415);
            this.this$1 = handler;
        }

        @Override
        public void onFailure(SecureModel request, VolleyError volleyError) {
            // A registered replacement takes over, and the retry is not queued.
            IncrementalChange incrementalChange = InstantFixClassMap.get(5399, 39416);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(39416, this, request, volleyError);
                return;
            }
            // Message 1 is posted to the application's handler 2000 ms later to ask again.
            WestoreApplication.getHandler(this.this$1.this$0).sendEmptyMessageDelayed(1, 2000);
        }

        @Override
        public void onSuccess(SecureModel request, Object object) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(5399, 39417);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(39417, this, request, object);
                return;
            }
            // A null result, or an entity not flagged successful, falls through to the retry below.
            if (object != null) {
                // An object of any other type throws ClassCastException here. The null check after
                // the cast always passes, because null was excluded above.
                InviteShareEntity inviteShareEntity = (InviteShareEntity) object;
                if (inviteShareEntity != null && inviteShareEntity.isSuccessful()) {
                    // Storing the share URL is the only path that stops the 2000 ms retry loop.
                    this.this$1.this$0.downloadUrl = inviteShareEntity.getData().getShare_url();
                    return;
                }
            }
            // Queues the next attempt. Each attempt goes back through InviteShareHandler, which
            // first checks the session again.
            WestoreApplication.getHandler(this.this$1.this$0).sendEmptyMessageDelayed(1, 2000);
        }
    }
}
