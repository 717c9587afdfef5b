/*
 * Hosts the main tab bar and switches between its fragment tabs. onCreate sets up the tab host,
 * restores the saved mall, creates a HomePresenter and asks it for the tabs; these come back
 * through setupTabs, which fills tabClasses and tabViews in the same order and tags each tab with
 * its class's full name. switchFragment, findTabFragment and the back key all look tabs up by that
 * tag. Every resume calls presenter.start, and the presenter's results arrive in the HomeView
 * methods, which set tab marks or pass counts to the home and mine fragments. The first intent and
 * every new intent go through handleIntent.
 */
package cn.fenvonix.westore.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import cn.fenvonix.thbase.app.MyTHBaseFragment;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.ui.dialog.FragmentNewPeopleDialog;
import cn.fenvonix.westore.life.movie.ui.model.ObjectCache;
import cn.fenvonix.westore.life.movie.ui.model.entity.Pair2;
import cn.fenvonix.westore.models.entity.AppInitEntity;
import cn.fenvonix.westore.models.entity.coupon.CouponCountEntity;
import cn.fenvonix.westore.models.entity.mine.NewCouponEntity;
import cn.fenvonix.westore.ui.hometype.nav.WifiConnectProxyActivity;
import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.westore.ui.coupon.CouponMainFragmentNew;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;
import cn.fenvonix.westore.ui.mine.MineFragmentNew;
import cn.fenvonix.westore.ui.views.THFragmentTabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabbed main screen. Its tabs are fragments tagged with their class names (home, shopping,
 * coupons, cart, mine); the "cls" extra names the tab to show. HomePresenter picks the tabs and
 * loads the coupon and message counts shown as marks on them.
 */
public class MainActivityNew extends WifiConnectProxyActivity implements HomePresenter.HomeView,
        THFragmentTabHost.TabClickListener {

    /**
     * Extra holding the full class name of the tab to show; it is compared with the tab tags.
     */
    public static final String KEY_CLS = "cls";

    public THFragmentTabHost tabHost;
    public HomePresenter presenter;
    public TabHelper tabHelper;
    /**
     * Parallel lists rebuilt by setupTabs: entry i of tabClasses is the fragment class of tab i,
     * and entry i of tabViews is its indicator view, which setTabMarkVisible relies on.
     */
    public List<Class> tabClasses = new ArrayList<>();
    public List<View> tabViews = new ArrayList<>();

    /** The mall the home and coupon tabs show; kept in the preferences across launches. */
    public String mallId;
    /**
     * Name of mallId; setMall and saveMall always set the two together.
     */
    public String mallName;

    /** The first index load waits 2 * loadDelay ms so the tabs are drawn first. */
    public boolean firstLoad = true;
    public long loadDelay = 500;

    /**
     * True until resetBackFirst is called; the tabs read it through isFirstIn.
     */
    public boolean firstIn = true;
    /**
     * Set by setRefreshing; while it is true, canShowGuide refuses the guide layer.
     */
    public boolean refreshing = false;
    /**
     * Time in ms of the last back press that only showed the exit hint. It starts at 0, so the
     * first press on the home tab always shows the hint.
     */
    public long lastBackTime;
    /**
     * The guide layer now on the window, or null; while it is set, no second guide is shown.
     */
    public View guideLayer;

    /**
     * CLEAR_TOP together with SINGLE_TOP reuses a running main screen. The screens above it are
     * closed and the intent is delivered to onNewIntent instead of creating a new instance.
     */
    public static Intent createIntent(Context context, String cls) {
        Intent intent = new Intent(context, MainActivityNew.class);
        intent.putExtra(KEY_CLS, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    public static void start(Context context, String cls) {
        context.startActivity(createIntent(context, cls));
    }

    public static void goHome(Context context) {
        // The home tab is addressed by the FragmentIndexData class name, the same string setupTabs
        // uses as that tab's tag.
        start(context, FragmentIndexData.class.getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        tabHost = (THFragmentTabHost) findViewById(android.R.id.tabhost);
        // Tab fragments go into realtabcontent through the support fragment manager, which is also
        // where findTabFragment and onKeyDown look them up by tag.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        tabHost.setTabClickListner(this);
        tabHelper = new TabHelper();

        UserPreference preference = new UserPreference(this);
        // The saved mall is restored before the presenter exists; each value is null when nothing
        // was saved.
        mallId = preference.getString(UserPreference.HOME_MALL_ID_KEY, null);
        mallName = preference.getString(UserPreference.HOME_MALL_NAME_KEY, null);

        presenter = new HomePresenter(this, this);
        presenter.setTokenInfo(UserSession.getInstance());
        presenter.initTabs();
        // The intent is handled after initTabs. switchFragment only switches to classes already
        // listed in tabClasses and ignores any other name.
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the kept intent, so later getIntent calls see this one and not the
        // intent that first started the screen.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // start runs on every resume, not only once, so counts and marks reload each time the
        // screen comes back; TabHelper.refreshTabs triggers the same reload.
        presenter.start();
    }

    /**
     * Shows the tab named by "cls" and opens the link the intent carries, if any.
     */
    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String cls = intent.getStringExtra(KEY_CLS);
        // An empty or missing cls leaves the current tab unchanged.
        if (!TextUtils.isEmpty(cls)) {
            switchFragment(cls);
        }
        // A data link is routed with a null referrer, after any tab switch.
        if (intent.getData() != null) {
            UrlRouter.getInstance(this).openWithReferrer(intent.getData().toString(), null);
        }
    }

    public void switchFragment(String cls) {
        // Linear search: the tab changes only when cls equals a tab class's full name, so an
        // unknown name does nothing.
        for (Class tabClass : tabClasses) {
            if (tabClass.getName().equals(cls)) {
                tabHost.setCurrentTabByTag(cls);
                return;
            }
        }
    }

    public HomePresenter getDataManager() {
        return presenter;
    }

    public TabHelper getTabHelper() {
        return tabHelper;
    }

    public Fragment findTabFragment(Class tabClass) {
        // Null until that tab's fragment has been added under its tag.
        return getSupportFragmentManager().findFragmentByTag(tabClass.getName());
    }

    // ------------------------------------------------------------------ mall

    public void setMall(String mallId, String mallName) {
        this.mallId = mallId;
        this.mallName = mallName;
    }

    /**
     * Unlike setMall, this also writes both values to the preferences and commits them, which is
     * what onCreate reads on the next launch.
     */
    public void saveMall(String mallId, String mallName) {
        setMall(mallId, mallName);
        UserPreference preference = new UserPreference(this);
        preference.putString(UserPreference.HOME_MALL_ID_KEY, mallId);
        preference.putString(UserPreference.HOME_MALL_NAME_KEY, mallName);
        preference.commit();
    }

    // ------------------------------------------------------------------ state asked by the tabs

    public boolean isFirstIn() {
        return firstIn;
    }

    public void resetBackFirst() {
        firstIn = false;
    }

    public boolean isLogin() {
        // Login state is read from the stored session on each call, not cached here.
        return UserSession.getInstance().restoreSession();
    }

    /** Offers the new-customer coupons to a user who is not logged in. */
    public void onShopDataLoaded() {
        presenter.loadNewCoupon();
    }

    /** While a tab refreshes, tab switches are blocked. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        tabHost.setLoading(refreshing);
    }

    public boolean canShowGuide() {
        // A guide is allowed only when none is on screen and no tab is refreshing.
        return guideLayer == null && !refreshing;
    }

    /**
     * Shows the quick-shop guide once: a dark layer over the window that leaves the given rect
     * (window pixels) marked. Type 0 is the home nav entry, 1 the brand page entry. A tap removes it.
     */
    public void showLayer(int type, int left, int top, int right, int bottom) {
        final UserPreference preference = new UserPreference(this);
        // Tapping a layer stores setShowQuickShopLayer(false), which this check reads, so later
        // calls return here.
        if (!preference.isShowQuickShopLayer() || !canShowGuide()) {
            return;
        }
        final ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        FrameLayout layer = new FrameLayout(this);
        // ARGB black with alpha 0xB0 (176 of 255), so about 69% opaque.
        layer.setBackgroundColor(0xB0000000);
        View mark = new View(this);
        mark.setBackgroundResource(R.drawable.bg_home_guide_mark);
        // The mark takes the rect's size and sits at its top-left corner. For example, left 20,
        // top 100, right 220, bottom 160 gives a 200 by 60 view placed at margins 20 and 100.
        FrameLayout.LayoutParams markParams = new FrameLayout.LayoutParams(right - left, bottom - top);
        markParams.leftMargin = left;
        markParams.topMargin = top;
        layer.addView(mark, markParams);
        layer.setTag(type);
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preference.setShowQuickShopLayer(false);
                // v is the layer itself. It removes itself from the decor view and clears
                // guideLayer so that a later guide is not blocked.
                decorView.removeView(v);
                guideLayer = null;
            }
        });
        // Added to the decor view, so it covers the whole window, tab bar included, without
        // changing the content layout.
        decorView.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        guideLayer = layer;
    }

    public void setMineBadgeVisible(boolean visible) {
        setTabMarkVisible(MineFragmentNew.class, visible);
    }

    public void setCouponMarkVisible(boolean visible) {
        setTabMarkVisible(CouponMainFragmentNew.class, visible);
    }

    public void setTabMarkVisible(Class tabClass, boolean visible) {
        // indexOf returns -1 for a class that is not a tab, and the upper check covers a tabViews
        // list shorter than tabClasses; in both cases nothing changes.
        int index = tabClasses.indexOf(tabClass);
        if (index >= 0 && index < tabViews.size()) {
            tabViews.get(index).findViewById(R.id.tab_mark).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    // ------------------------------------------------------------------ HomeView

    @Override
    public void setupTabs(List<Class> classes, List<Pair2<Bitmap, Bitmap>> tabIcons, int backgroundColor) {
        // The old tabs are removed and both lists rebuilt, so a second call replaces the tab bar
        // instead of adding to it.
        tabHost.clearAllTabs();
        tabClasses = new ArrayList<>(classes);
        tabViews.clear();
        for (int i = 0; i < classes.size(); i++) {
            Class tabClass = classes.get(i);
            View indicator = getLayoutInflater().inflate(R.layout.item_main_tab, tabHost.getTabWidget(), false);
            ImageView icon = (ImageView) indicator.findViewById(R.id.tab_icon);
            // Tabs beyond the icon list keep the layout's own icon. In each pair, b is the
            // selected icon and a the normal one. The selected state is added first because a
            // StateListDrawable uses the first state that matches, and the empty set matches every
            // state.
            if (i < tabIcons.size()) {
                StateListDrawable drawable = new StateListDrawable();
                drawable.addState(new int[]{android.R.attr.state_selected},
                        new BitmapDrawable(getResources(), tabIcons.get(i).b));
                drawable.addState(new int[]{}, new BitmapDrawable(getResources(), tabIcons.get(i).a));
                icon.setImageDrawable(drawable);
            }
            tabViews.add(indicator);
            // The tag is the class's full name; switchFragment, findTabFragment and onKeyDown use
            // it to find this tab.
            tabHost.addTab(tabHost.newTabSpec(tabClass.getName()).setIndicator(indicator), tabClass, null);
        }
        tabHost.getTabWidget().setDividerDrawable(null);
        tabHost.getTabWidget().setBackgroundColor(backgroundColor);
    }

    @Override
    public void setMessageBadge(int num) {
        Fragment fragment = findTabFragment(FragmentIndexData.class);
        // num is not used here: the home fragment is only told to show its notice, and only while
        // it exists and has a view.
        if (fragment instanceof FragmentIndexData && fragment.getView() != null) {
            ((FragmentIndexData) fragment).showNotice();
        }
    }

    @Override
    public void showCouponCount(CouponCountEntity entity, boolean couponClicked) {
        Fragment fragment = findTabFragment(MineFragmentNew.class);
        // The count is passed on only while the mine fragment has a view; otherwise it is dropped.
        if (fragment instanceof MineFragmentNew && fragment.getView() != null) {
            ((MineFragmentNew) fragment).onCouponCountLoaded(entity, couponClicked);
        }
    }

    /** The presenter turns the coupon tab mark on and off through this. */
    @Override
    public void setLoadingVisible(boolean visible) {
        setCouponMarkVisible(visible);
    }

    /** Opens the pop-up ad page and counts it against the daily limit. */
    @Override
    public void showPopAd(AppInitEntity appInit) {
        // The show count is raised and the whole AppInitEntity is cached under the PopAdEntity
        // class name before any page opens, so an ad without a page url is still counted.
        appInit.popAd.has_show_times += 1;
        ObjectCache.getInstance().put(this, appInit, AppInitEntity.PopAdEntity.class.getName());
        if (!TextUtils.isEmpty(appInit.popAd.page_url)) {
            UrlRouter.getInstance(this).openWithReferrer(appInit.popAd.page_url, null);
        }
    }

    @Override
    public void onFlowAllowed() {
        Toast.makeText(this, R.string.home_flow_allowed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNewCoupon(NewCouponEntity entity) {
        FragmentNewPeopleDialog.showCoupon(getSupportFragmentManager(), entity);
    }

    // ------------------------------------------------------------------ tabs and keys

    /** A tap on the tab already shown is passed to its fragment (the home tab refreshes). */
    @Override
    public void onTabClick(int position) {
        // Only a tap on the tab already selected is forwarded, with that tab's class name; the
        // size check skips positions past tabClasses.
        if (position == tabHost.getCurrentTab() && position < tabClasses.size()) {
            Fragment fragment = findTabFragment(tabClasses.get(position));
            if (fragment instanceof MyTHBaseFragment) {
                ((MyTHBaseFragment) fragment).onTabHostChange(tabClasses.get(position).getName());
            }
        }
    }

    @Override
    public void onUpScrollViewClick() {
    }

    /**
     * Back first goes to the current tab, then to the home tab; on the home tab a second press
     * within 2 s leaves the app.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // The shown tab's fragment is found by its tag. When onFragmentBackPress returns false,
        // the fragment has taken the press and nothing else happens.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag());
        if (fragment instanceof MyTHBaseFragment && !((MyTHBaseFragment) fragment).onFragmentBackPress()) {
            return true;
        }
        if (tabHost.getCurrentTab() != 0) {
            tabHost.setCurrentTab(0);
            return true;
        }
        // Example: a press at 10000 ms after one at 9000 ms is within 2000 ms and finishes the
        // screen. A press at 12500 ms instead resets lastBackTime and shows the hint again.
        if (System.currentTimeMillis() - lastBackTime > 2000) {
            lastBackTime = System.currentTimeMillis();
            Toast.makeText(this, R.string.home_press_again_exit, Toast.LENGTH_SHORT).show();
            return true;
        }
        finish();
        return true;
    }

    /**
     * What the mine tab asks of the tab bar.
     */
    public class TabHelper {
        /**
         * The presenter is told the coupon entry was clicked before the mark is hidden.
         */
        public void clearCouponMark() {
            presenter.markCouponClicked();
            setCouponMarkVisible(false);
        }

        public void refreshLoginState() {
            // Marks are only cleared here when logged out; while logged in, they stay as the
            // presenter last set them.
            if (!isLogin()) {
                setCouponMarkVisible(false);
                setMineBadgeVisible(false);
            }
        }

        public void refreshTabs() {
            // Runs the same reload as onResume.
            presenter.start();
        }
    }
}
