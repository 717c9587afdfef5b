package cn.fenvonix.westore;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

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
import cn.fenvonix.westore.models.profile.UserInfoRequest;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.thbase.data.manager.CacheManager;

import com.ali.fixHelper;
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

    public static WestoreApplication instance2;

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

    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public DisplayMetrics mMetrics;
    public Activity currentActivity;
    public String downloadUrl = "http://assets.shop.example/downloadPage/view/download.html";

    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";

    public static final int MSG_REFRESH = 1;

    public Handler handler = new WestoreApplication$4(this);

    public WestoreApplication() {
        super();
        instance2 = this;
    }

    /**
     * 判断当前进程是否为主进程
     *
     * @return 是否为主进程
     */
    private boolean isMainProcess() {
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

    private void fetchCouponAnim() {
        new AnimConfigRequest(new WestoreApplication$3(this)).buildRequest();
    }

    /**
     * Height of a full-width home banner: 2/5 of the screen width.
     */
    public int getBannerHeight() {
        return mMetrics != null ? mMetrics.widthPixels * 2 / 5 : 0;
    }

    public static Context getAppContext() {
        return instance2 != null ? instance2.getApplicationContext() : null;
    }

    public static WestoreApplication getInstance2() {
        return instance2;
    }

    /**
     * 判断应用程序是否运行在前台
     *
     * @return
     */
    public boolean isRunningInForeground() {
        return runningInForeground;
    }

    public int getActivityCount() {
        return activityCount;
    }

    @Override
    public void onCreate() {
        Context context = getApplicationContext();
        if (context == null) {
            context = getBaseContext();
        }
        fixHelper.prepareForWalkaroundPreVerify(context);


        super.onCreate();
        AppConfig.applyServerHost();
        if ("release".equals("dev")) {
            SharedPreferences configPreference = getSharedPreferences("dev_config", Context.MODE_PRIVATE);
            if (configPreference.contains("current_host")) {
                ApiEndpoints.setApiHost(configPreference.getString("current_host", "http://api.dev.mall.example"));
            }
        }

        runningInForeground = false;
        activityCount = 0;

        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");

        mMetrics = getResources().getDisplayMetrics();
        initSensorsData();
        initStatistics();

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public int counter;

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity.getClass().getName().equals("com.melvitix.powerenter.PEKbdActivity")) {
                    setCurrentActivity(WestoreApplication.this, activity);
                }

                Log.d("onActivityCreated: ", activity.getClass().getName());
            }

            @Override
            public void onActivityStarted(Activity activity) {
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
                counter--;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity.getClass().getName().equals("com.melvitix.powerenter.PEKbdActivity")) {
                    setCurrentActivity(WestoreApplication.this, null);
                }
            }
        });

        // 安装hotfix测试包
        File hotfixDir = new File(FileUtils.getCacheRoot(this), "cn/fenvonix/westore");
        if (!hotfixDir.exists()) {
            hotfixDir.mkdirs();
        }
        File hotfix = new File(hotfixDir, "test.apk");
        if (hotfix.exists()) {
            installHotfix(hotfix.getPath());
        }

        JPushInterface.setDebugMode(true);    // 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);            // 初始化 JPush

        PushManager.getInstance().configureNotification(this);

        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.mall.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        notifyHandler();

        com.facebook.drawee.backends.pipeline.Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setDownsampleEnabled(true)
                .build());
    }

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
        StatisticsAgent.init(provider, config);
        // 延迟上报统计信息
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StatisticsAgent.report(WestoreApplication.this);
            }
        }, ANALYTICS_DELAY_MS);
    }

    public void initSensorsData() {
        SensorsDataAPI.sharedInstance(this,
                "http://192.168.148.229:8106/sa?project=default",
                "http://192.168.148.229:8106/config/?project=default",
                ApiEndpoints.debugFlag ? SensorsDataAPI.DebugMode.DEBUG_AND_TRACK : SensorsDataAPI.DebugMode.DEBUG_OFF);
        SensorsDataAPI.sharedInstance(this).identify(AppUtils.getDeviceId2(this));
        UserPreference prefs = new UserPreference(this);
        // Sensors Analytics 用户登录,跟用户关联
        long loginId = prefs.getLong("user_idv2", 0L);
        if (loginId != 0) {
            SensorsDataAPI.sharedInstance(this).login(String.valueOf(loginId));
        }
        SensorsDataAPI.sharedInstance(this).trackInstallation("AppInstallation", null);
        List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<SensorsDataAPI.AutoTrackEventType>();
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
        SensorsDataAPI.sharedInstance(this).enableAutoTrack(eventTypeList);
    }

    public static Activity setCurrentActivity(WestoreApplication application, Activity activity) {
        application.currentActivity = activity;
        return activity;
    }

    public static Handler getHandler(WestoreApplication application) {
        return application.handler;
    }

    public static void onAppStarted(WestoreApplication application, Activity currentActivity) {
        application.onAppResume(currentActivity);
    }

    private void onAppResume(Activity activity) {
        Log.d("onAppResume", activity.getClass().getName());
        if (activity != null) {
            UserReportEvent.sendUserReport(activity);
        }
        new SearchAnimateManager(WestoreApplication.getInstance2()).start();
        fetchCouponAnim();
    }

    public void setRunningInForeground(boolean runningInForeground) {
        this.runningInForeground = runningInForeground;
    }

    public DisplayMetrics getMetrics() {
        return mMetrics;
    }

    public void loadUserInfo() {
        UserPreference prefs = new UserPreference(this);
        Long userId = prefs.getLong("user_idv2", 0L);
        String accessToken = prefs.getString("access_tokenv2", null);
        String platform = prefs.getString("platform", null);
        String openId = prefs.getString("openid", "");

        if (userId != 0L && accessToken != null && platform != null) {
            // 获取用户信息
            userInfoRequest = ApiRequestFactory.createUserInfoRequest(this, userId + "", platform, openId);
            notifyHandler();
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void notifyHandler() {
        instance2.handler.sendEmptyMessage(1);
    }

    @Override
    public void saveLocation(double longitude,
                             double latitude, String address, String queueCity) {

        super.saveLocation(longitude, latitude, address, queueCity);

        UserPreference prefs = new UserPreference(this);
        prefs.putString2("longitude", longitude + "");
        prefs.putString2("latitude", latitude + "");
        prefs.putString2("address", address);
        prefs.putString2("queue_city_gps", queueCity);
        prefs.commit();
    }

    public void saveAnimConfig(AnimConfigResponse response) {
        String jsonStr = new Gson().toJson(response.getItems());
        File file = new File(AnimFiles.getDir(WestoreApplication.getInstance2(),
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

    public void installHotfix(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            ThToast.makeText(this, "hotfix file not exist!",
                    0).show();
            return;
        }
        File fixOptDir = new File(getFilesDir(), "fix_opt");
        fixOptDir.mkdirs();
        a_2 installer = new a_2();
        installer.e(fixOptDir, file);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        if (instance2 == this) {
            instance2 = null;
        }
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    @Override
    public HashMap<String, String> getExtraParams() {
        if (extraParams == null) {
            if (appKey == null) {
                appKey = AppUtils.getDeviceId2(WestoreApplication.getInstance2());
            }
            if (version == null) {
                version = AppUtils.getAppVersionName(WestoreApplication.getInstance2());
            }
            if (appPackage == null) {
                appPackage = AppUtils.getAppPackageName(WestoreApplication.getInstance2());
            }
            if (timeStamp == null) {
                timeStamp = System.currentTimeMillis() / 1000 + "";
            }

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

        timeStamp = (System.currentTimeMillis() / 1000) + "";

        // 登录信息
        String token = prefs.getString("access_tokenv2", "");
        String devicetoken = JPushInterface.getRegistrationID(WestoreApplication.getInstance2()) == null ? "" :
                JPushInterface.getRegistrationID(WestoreApplication.getInstance2());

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
        super.onTerminate();
    }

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
                    userInfoEntity.identity.save(instance2, userInfoEntity.member.member_id);
                }

                CacheManager.getInstance().
                        putByType(instance2, entity);
            }
        }
    }

    @Override
    public void onFailure(SecureModel request, VolleyError error) {
    }

    public void requestData() {
        if (!requestStarted) {
            requestStarted = true;
            appInitRequest = new AppInitModel(this);
            appInitRequest.setEncryptEnabled(false);
            appInitRequest.buildRequest();
        }
    }
}
