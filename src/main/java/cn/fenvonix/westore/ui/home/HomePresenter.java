/*
 * Builds the home screen's tab bar and badges. It fills a list of fragment classes and a matching
 * list of icon-slice pairs, either from cached app-init navigation data or from a bundled default,
 * then hands both to the HomeView with a background color. initTabs reads the cache and may
 * trigger a pop-up ad, while start fires the coupon, message and allowance requests only when the
 * session restores. Network callbacks store results in fields that the getters expose later.
 * mTokenInfo must be set through setTokenInfo before start, the load methods or markCouponClicked,
 * because they dereference it.
 */
package cn.fenvonix.westore.ui.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.network.ImageDownloadManager;
import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.mvp.BasePresenter;
import cn.fenvonix.westore.common.CounterState;
import cn.fenvonix.westore.life.movie.ui.model.ObjectCache;
import cn.fenvonix.westore.life.movie.ui.model.entity.Pair2;
import cn.fenvonix.westore.models.activity.FlowAllowModel;
import cn.fenvonix.westore.models.api.NewCouponModel;
import cn.fenvonix.westore.models.coupon.CouponCountRequest;
import cn.fenvonix.westore.models.entity.AppInitEntity;
import cn.fenvonix.westore.models.entity.activities.FlowAllowEntity;
import cn.fenvonix.westore.models.entity.coupon.CouponCountEntity;
import cn.fenvonix.westore.models.entity.message.MessageCountEntity;
import cn.fenvonix.westore.models.entity.mine.NewCouponEntity;
import cn.fenvonix.westore.models.message.MessageCountRequest;
import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.westore.ui.coupon.CouponMainFragmentNew;
import cn.fenvonix.westore.ui.mine.MineFragmentNew;
import cn.fenvonix.westore.ui.mine.trolley.TrolleyFragment;

import com.android.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomePresenter implements BasePresenter {
    /**
     * Callbacks the presenter pushes results into, either directly from its methods or from its
     * network response callbacks.
     */
    public interface HomeView {
        void setupTabs(List<Class> classes, List<Pair2<Bitmap, Bitmap>> tabIcons, int backgroundColor);

        void setMessageBadge(int num);

        void showCouponCount(CouponCountEntity entity, boolean couponClicked);

        void setLoadingVisible(boolean visible);

        void showPopAd(AppInitEntity appInit);

        void onFlowAllowed();

        void showNewCoupon(NewCouponEntity entity);

    }

    /**
     * Fragment classes in tab order. showDefaultTabs and applyNav clear and rebuild it, and
     * position i pairs with tabIcons entry i.
     */
    public List<Class> tabClasses;

    /**
     * Number of icon pairs that splitTabIcons cuts from the strip, independent of how many classes
     * tabClasses holds.
     */
    public int tabCount = 5;

    public List<Pair2<Bitmap, Bitmap>> tabIcons;

    public MessageCountEntity messageCount;

    public CouponCountEntity couponCount;

    /**
     * Whether the coupon prompt was dismissed today for this user. loadCouponCount reloads it from
     * preferences and markCouponClicked sets it.
     */
    public boolean couponClicked;

    /**
     * Tab bar background color: a resource color from initTabs, replaced by the nav config's
     * background_color in applyNav.
     */
    public int themeColor;

    public AppInitEntity appInit;

    public UserSession mTokenInfo;

    public Context mContext;
    public HomeView view;

    public AppInitEntity.NavEntity navEntity;

    public HomePresenter(Context context, HomeView view) {
        tabClasses = new ArrayList<>();
        tabIcons = new ArrayList<>();
        couponClicked = false;
        mContext = context;
        this.view = view;
    }

    /**
     * Day string in yyyy-MM-dd form. Appending it to a preference key gives the coupon-click flag
     * a separate value for each day, so the flag resets at midnight.
     */
    private String getTodayKey() {
        String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return dateStr;

    }

    private void showDefaultTabs() {
        tabClasses.clear();
        tabClasses.add(FragmentIndexData.class);
        tabClasses.add(ShopFragmentNew.class);
        tabClasses.add(CouponMainFragmentNew.class);
        tabClasses.add(TrolleyFragment.class);
        tabClasses.add(MineFragmentNew.class);
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.icon_tabbar);
        splitTabIcons(bmp);
    }

    /**
     * Treats the bitmap as a horizontal strip of tabCount*2 equal-width icons, two per tab. For
     * example, a width of 1000 with tabCount 5 gives unitWidth 100, and tab 2 takes slices at
     * x=400 and x=500. Integer division drops leftover pixels, so a width of 1005 leaves the
     * rightmost 5 unused.
     */
    public void splitTabIcons(Bitmap bitmap) {
        tabIcons.clear();
        int unitWidth = bitmap.getWidth() / (tabCount * 2);
        for (int i = 0; i < tabCount; i++) {
            Pair2<Bitmap, Bitmap> iconPair = new Pair2<>();

            Bitmap first = Bitmap.createBitmap(bitmap,
                    i * 2 * unitWidth, 0, unitWidth, bitmap.getHeight());
            Bitmap second = Bitmap.createBitmap(bitmap,
                    (i * 2 + 1) * unitWidth, 0, unitWidth, bitmap.getHeight());
            iconPair.setA(first);
            iconPair.setB(second);

            tabIcons.add(iconPair);
        }
    }

    /**
     * Runs only when the session restores, sending the user id and access token. The response
     * decides both the loading indicator and the coupon display.
     */
    public void loadCouponCount() {
        if (mTokenInfo.restoreSession()) {
            CouponCountRequest request = new CouponCountRequest(new ResponseCallback<CouponCountRequest, CouponCountEntity>() {
                @Override
                public void onSuccess(CouponCountRequest request,
                                      CouponCountEntity response) {
                    if (response.getCode() == 200) {
                        couponCount = response;
                        int offline = response.getOffline();
                        int online = response.getOnline();
                        int shanghu = response.getShanghu();
                        // The flag key is "coupon_message_is_click", then the id stored under
                        // "user_idv2", then today's date, so it is scoped to both user and day.
                        long userId = mTokenInfo.getPrefShare().getLong("user_idv2", 0L);
                        couponClicked = mTokenInfo.getPrefShare().getBoolean("coupon_message_is_click"
                                +userId+getTodayKey(), false);
                        // The indicator is shown only when at least one of the three counts is
                        // nonzero and the prompt has not been dismissed today. For example,
                        // offline 0, online 2, shanghu 0 and not clicked gives true.
                        if ((offline == 0 && online == 0 && shanghu == 0)||couponClicked) {
                            view.setLoadingVisible(false);
                        } else {
                            view.setLoadingVisible(true);
                        }
                        // Called for every 200 response, even when the indicator is hidden, with
                        // the dismissal flag passed along.
                        view.showCouponCount(response, couponClicked);
                    } else {
                        view.setLoadingVisible(false);
                    }
                }

                @Override
                public void onFailure(CouponCountRequest request,
                                      VolleyError error) {
                    // Network failure only hides the indicator. couponCount keeps its previous
                    // value.
                    view.setLoadingVisible(false);
                }
            }, mTokenInfo.getUserId(), mTokenInfo.getAccessToken());

            request.buildRequest();
        }
    }

    public MessageCountEntity getMessageCount() {
        return messageCount;
    }

    public boolean isCouponClicked() {
        return couponClicked;
    }

    public CouponCountEntity getCouponCount() {
        return couponCount;
    }

    public void initTabs() {
        themeColor = mContext.getResources().getColor(R.color.page_bg_wirte);

        String key = AppInitEntity.PopAdEntity.class.getName();
        // Looks up the cached AppInitEntity under the name of the nested PopAdEntity class. A null
        // result means no init data has been cached, so the default tabs are used.
        appInit = ObjectCache.getInstance().get(mContext, AppInitEntity.class, key);

        if (appInit == null) {
            // app进入，首次加载如果失败，默认导航载入
            showDefaultTabs();
        } else {
            // popAd
            if (appInit.popAd != null)
            {
                // shouldShowPopAd also stores appInit on the presenter before deciding.
                if (shouldShowPopAd(appInit))
                {
                    view.showPopAd(appInit);
                }
            }
            applyNav(appInit.footNavNew);
            // 启动广告图片缓存

            AppInitEntity.StartAdEntity startAd = appInit.startAd;
            // If the start-ad image is not already held by ImageEngine, any pending download for
            // it is cancelled.
            if (startAd != null && startAd.img != null && !TextUtils.isEmpty(startAd.img)) {
                ImageEngine engine = ImageEngine.getInstance();
                Bitmap startBmp = engine.getBitmap(startAd.img);
                if (startBmp == null) {
                    ImageDownloadManager.getInstance().cancel(startAd.img);
                }
            }

        }


        // Reached on every path, so setupTabs is always called exactly once per initTabs with
        // whichever lists were built, and the indicator is then hidden.
        view.setupTabs(tabClasses, tabIcons, themeColor);
        view.setLoadingVisible(false);
    }

    /**
     * Sends the JPush registration id, act_id "1" and the stored phone when one exists.
     * onFlowAllowed fires only for a 200 response with the allowed flag set. Null responses and
     * failures are ignored.
     */
    public void loadAllowance() {
        FlowAllowModel request = new FlowAllowModel(new ResponseCallback<FlowAllowModel, FlowAllowEntity>() {
            @Override
            public void onSuccess(FlowAllowModel request,
                                  FlowAllowEntity response) {
                if (response==null)
                    return;

                if (response.getCode()==200){
                    boolean allowance = response.isAllowed();
                    if (response.isAllowed()){
                        view.onFlowAllowed();
                    }
                }
            }

            @Override
            public void onFailure(FlowAllowModel request, VolleyError error) {
            }
        });

        request.addParam("device_token", JPushInterface.getRegistrationID(mContext));
        request.addParam("act_id", "1");

        String phone = mTokenInfo.getPrefShare().getString("phone", null);
        if (!TextUtils.isEmpty(phone)) {
            request.addParam("phone", phone);
        }
        request.buildRequest();
    }

    /**
     * Uses the configured tabs only when the nav icon strip is already in ImageEngine. Otherwise
     * it falls back to the defaults and cancels the strip's pending download. Nav types other than
     * home, shopping, coupon, cart and my are skipped, so tabClasses can end up shorter than navs,
     * while the strip is still cut into tabCount pairs.
     */
    public void applyNav(AppInitEntity.NavEntity entity) {
        this.navEntity = entity;
        if (navEntity != null && !TextUtils.isEmpty(navEntity.img)) {
            ImageEngine engine = ImageEngine.getInstance();
            Bitmap startBmp = engine.getBitmap(navEntity.img);
            if (startBmp == null) {
                showDefaultTabs();
                ImageDownloadManager.getInstance().cancel(navEntity.img);
            } else {
                tabClasses.clear();

                for (AppInitEntity.Nav nav : navEntity.navs){
                    if (nav.type.equals("home")){
                        tabClasses.add(FragmentIndexData.class);
                    }
                    else if (nav.type.equals("shopping")){
                        tabClasses.add(ShopFragmentNew.class);
                    }
                    else if (nav.type.equals("coupon")){
                        tabClasses.add(CouponMainFragmentNew.class);
                    }
                    else if (nav.type.equals("cart")){
                        tabClasses.add(TrolleyFragment.class);
                    }
                    else if (nav.type.equals("my")){
                        tabClasses.add(MineFragmentNew.class);
                    }
                }
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // such as an empty one. This is reached before the icons are split.
                themeColor = Color.parseColor(navEntity.background_color);
                splitTabIcons(startBmp);
            }
        } else {
            showDefaultTabs();
        }
    }

    public void setTokenInfo(UserSession info) {
        this.mTokenInfo = info;
    }

    /**
     * Returns true only while today's allowed count exceeds the count already shown. For example,
     * day_show_times 3 with has_show_times 1 gives true, and 2 with 2 gives false. It also stores
     * appInit on the presenter.
     */
    public boolean shouldShowPopAd(AppInitEntity appInit)
    {
        this.appInit = appInit;
        AppInitEntity.PopAdEntity popAd = appInit.popAd;
        if (!popAd.page_url.equals("") && popAd.day_show_times==0)
        {
        }

        // 判断弹屏次数
        if (popAd.day_show_times>popAd.has_show_times){
            return true;
        }

        return false;
    }

    /**
     * Returns an empty string for a negative or too-large position, or when tabClasses is null.
     */
    public String getTabClassName(int position) {
        String clazz = "";
        if (tabClasses != null && position < tabClasses.size() && position >= 0) {
            clazz = tabClasses.get(position).getName();
        }
        return clazz;
    }

    /**
     * Uses the class's position in tabClasses as an index into navEntity.navs. Returns null when
     * the class is not a tab.
     */
    public AppInitEntity.Nav getNavForTab(Class tabClass){
        AppInitEntity.Nav nav = null;
        int i = tabClasses.indexOf(tabClass);
        if (i!=-1)
        nav = navEntity.navs.get(i);
        return nav;
    }

    public int getTabIndex(Class tabClass){
        return tabClasses.indexOf(tabClass);
    }

    /**
     * When logged out, it zeroes the global unread count and clears the badge. Otherwise it starts
     * the three requests independently, with no ordering between their callbacks.
     */
    @Override
    public void start() {
        if (!mTokenInfo.restoreSession()) {
            CounterState.unreadMessageCount = 0;
            view.setMessageBadge(0);
        } else {
            loadCouponCount();
            loadMessageCount();
            loadAllowance();
        }
    }

    /**
     * Sends user_id and access_token as parameters. A successful 200 response is stored for
     * getMessageCount.
     */
    public void loadMessageCount() {
        // 拉消息数量
        if (mTokenInfo.restoreSession()) {
            MessageCountRequest request = new MessageCountRequest(new ResponseCallback<MessageCountRequest,MessageCountEntity>(){
                @Override
                public void onSuccess(MessageCountRequest request,
                                      MessageCountEntity response) {
                    if (response != null && response.getCode() == 200) {
                        messageCount = response;
                        // CounterState.unreadMessageCount mirrors the unread count. On failure or a non-200
                        // code it keeps its previous value.
                        CounterState.unreadMessageCount = response.getNum();
                        view.setMessageBadge(response.getNum());
                    }
                }

                @Override
                public void onFailure(MessageCountRequest request,
                                      VolleyError error) {
                    // Failures only print a line. The badge and the stored count are left
                    // unchanged.
                    System.out.println("messga");
                }
            });
            request.addParam("user_id", "" + mTokenInfo.getUserId());
            request.addParam("access_token", mTokenInfo.getAccessToken());
            request.buildRequest();

        }
    }

    /**
     * Sends no session check and no parameters. The view is called only when the response code is
     * 200.
     */
    public void loadNewCoupon(){
        NewCouponModel model = new NewCouponModel(new ResponseCallback<NewCouponModel,NewCouponEntity>() {
            @Override
            public void onSuccess(NewCouponModel request, NewCouponEntity response) {
                if (response.getCode()==200){
                    view.showNewCoupon(response);
                }
            }

            @Override
            public void onFailure(NewCouponModel request, VolleyError error) {
                System.out.println("新人送券");
            }
        });

        model.buildRequest();
    }

    /**
     * Persists true under a key built from getUserId and today's date, then hides the indicator.
     * Later loadCouponCount calls on the same day read this flag and keep the indicator hidden.
     */
    public void markCouponClicked() {
        couponClicked = true;
        mTokenInfo.getPrefShare().saveBoolean("coupon_message_is_click"+mTokenInfo.getUserId()+ getTodayKey(), couponClicked);
        view.setLoadingVisible(false);
    }


}
