/*
 * Runs the order list screen. onCreate calls initView, which reads the order status from the
 * intent, sets the title and prepares a FragmentTabHost; setupTabs then adds one, two or three tab
 * fragments for statuses 0 to 4. On every resume with an authenticated user, each created tab
 * fragment reloads its orders and a new OrderCountRequest is sent; its OrderCountCallback holds
 * the activity only weakly and writes the returned totals into the tab headers. Fragments report
 * back through the OrderFilterCallback methods, which adjust per-tab counts and flags kept in two
 * maps. Each method other than a constructor first asks InstantFixClassMap for a change object
 * and, if one is returned, dispatches to it instead of running its own body.
 */
package cn.fenvonix.westore.ui.mine.order.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ErrorHandler;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.order.OrderCountEntity;
import cn.fenvonix.westore.models.order.OrderCountRequest;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 订单列表页面,用于新的三种订单页面(商超、到家、自提)
 */
public class OrderListActivityNew extends UserAuthenticationActivity implements OrderFilterCallback {

    /**
     * Preference key under which markNeedRefresh stores true.
     */
    public static final String needRefreshKey = "is_need_refresh";

    /**
     * launch writes both extras: order_status selects the title and the tab set in initView, and
     * tagType chooses the first tab in getInitialTab.
     */
    public final static String orderStatusKey = "order_status";
    public final static String tagTypeKey = "tagType";

    /**
     * These tags also serve as fragment tags for findFragmentByTag and as keys of tabCounts and
     * tabEnabled; they equal the getTabKey values returned by OrdinaryShopping and DaoJia.
     */
    public static final String ordinaryShoppingTag = "OrdinaryShopping";

    public static final String daoJiaTag = "DaoJia";

    public static final String selfHelpTag = "SelfHelp";

    public FragmentTabHost tabHost;

    /**
     * Parallel arrays indexed by tab position, filled by setupTabs, where countViews[i] and
     * titleViews[i] sit in the header of tab tabTags[i]; all three stay null until setupTabs runs.
     */
    public String[] tabTags = null;
    public TextView[] countViews = null;
    public TextView[] titleViews = null;

    /**
     * Set once setupTabs has filled the arrays; highlightTab and setOption do nothing before then.
     */
    public boolean tabsReady = false;

    /**
     * Read from the intent in initView with default 0, and passed to every order load and count
     * request.
     */
    public int mOrderStatus;
    /**
     * Totals from the last count response, later shifted by setOption; setOption ignores a tag
     * that has no entry here.
     */
    public HashMap<String, Integer> tabCounts = new HashMap();
    /**
     * Flags read by isFiltered and written by setChecked; enableAllTabs sets all three to true.
     */
    public HashMap<String, Boolean> tabEnabled = new HashMap();

    /**
     * Points at the most recently constructed instance, so the static markNeedRefresh can reach a
     * live screen without keeping it from being collected.
     */
    public static WeakReference<OrderListActivityNew> activityRef;

    /**
     * The callback is created here, before onCreate, so onResume can pass countCallback to each
     * new request.
     */
    public OrderListActivityNew() {
        super();
        InstantFixClassMap.get(4640, 34269);
        activityRef = new WeakReference(this);
        countCallback = new OrderCountCallback(this);
    }

    /**
     * Stores the refresh flag, then resets the tab flags of the instance that activityRef still
     * points to, if any. launch calls this before the new screen exists, so the reset applies to
     * whichever earlier instance is still reachable.
     */
    public static void markNeedRefresh() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4640, 34268);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34268);
        } else {
            new UserPreference(null).saveBoolean(needRefreshKey, true);
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().enableAllTabs();
            }
        }
    }

    /**
     * Resets the flag of each of the three tags to true, whether or not that tab is shown.
     */
    private void enableAllTabs() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4640, 34276);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34276, this);
        } else {
            tabEnabled.put(ordinaryShoppingTag, true);
            tabEnabled.put(daoJiaTag, true);
            tabEnabled.put(selfHelpTag, true);
        }
    }

    /**
     * Must run after initView has read mOrderStatus and called tabHost.setup. Statuses 0, 1 and 2
     * get all three tabs, 3 drops SelfHelp, and 4 keeps only OrdinaryShopping and hides the tab
     * strip. Example: status 3 gives tabTags {OrdinaryShopping, DaoJia} and two-element view
     * arrays.
     */
    private void setupTabs() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4640, 34279);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34279, this);
        } else {
            Class[] cls;
            String[] tabs;
            int[] titleResIDs;
            LayoutInflater inflater = LayoutInflater.from(this);
            switch (mOrderStatus) {
                case 0:
                case 1:
                case 2:
                    tabs = new String[]{ordinaryShoppingTag, daoJiaTag, selfHelpTag};
                    titleResIDs = new int[]{R.string.shopping_order_list, R.string.daojia_order_list, R.string.selfhelp_order_list};
                    cls = new Class[]{OrdinaryShopping.class, DaoJia.class, SelfHelp.class};
                    findViewById(android.R.id.tabs).setVisibility(View.VISIBLE);
                    break;
                case 3:
                    tabs = new String[]{ordinaryShoppingTag, daoJiaTag};
                    titleResIDs = new int[]{R.string.shopping_order_list, R.string.daojia_order_list};
                    cls = new Class[]{OrdinaryShopping.class, DaoJia.class};
                    findViewById(android.R.id.tabs).setVisibility(View.VISIBLE);
                    break;
                case 4:
                    tabs = new String[]{ordinaryShoppingTag};
                    titleResIDs = new int[]{R.string.shopping_order_list};
                    cls = new Class[]{OrdinaryShopping.class};
                    findViewById(android.R.id.tabs).setVisibility(View.GONE);
                    break;
                default:
                    cls = null;
                    titleResIDs = null;
                    tabs = null;
                    break;
            }
            tabTags = tabs;
            countViews = new TextView[tabs.length];
            titleViews = new TextView[tabs.length];
            for (int idx = 0; idx < tabs.length; idx++) {
                // Each tab gets its own header view; its count and title TextViews are stored so
                // later counts and highlighting can reach them by index.
                View v = inflater.inflate(R.layout.order_list_new_header, null);
                countViews[idx] = (TextView) v.findViewById(R.id.orders_num);
                titleViews[idx] = (TextView) v.findViewById(R.id.text);
                titleViews[idx].setText(titleResIDs[idx]);
                // FragmentTabHost uses the tab tag as the fragment's tag, which is how onResume,
                // onUpScrollViewClick and the tab-change listener find each fragment.
                tabHost.addTab(tabHost.newTabSpec(tabs[idx]).setIndicator(v), cls[idx], null);
            }
            // Set before selecting the initial tab, because a tab change calls highlightTab
            // through the listener, and highlightTab needs the arrays.
            tabsReady = true;
            String tab = getInitialTab();
            tabHost.setCurrentTabByTag(tab);
            // When the initial tab is already current, selecting it may not fire the listener, so
            // the highlight is applied here as well.
            highlightTab(tab);
        }
    }

    /**
     * tagType 2 maps to SelfHelp and 4 to DaoJia. Any other value, including the -1000 default
     * when the extra is absent, maps to OrdinaryShopping.
     */
    private String getInitialTab() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4640, 34280);
        String initialTag;
        if (incrementalChange != null) {
            initialTag = (String) incrementalChange._access$dispatch(34280, this);
        } else {
            switch (getIntent().getIntExtra(tagTypeKey, -1000)) {
                case 2:
                    initialTag = selfHelpTag;
                    break;
                case 4:
                    initialTag = daoJiaTag;
                    break;
                default:
                    initialTag = ordinaryShoppingTag;
                    break;
            }
        }
        return initialTag;
    }

    /**
     * Replaced on each resume; the callback applies counts only from the request stored here.
     */
    public OrderCountRequest orderCountLoader;

    public ResultCallback countCallback;

    /**
     * Static nested class with a weak reference, so a pending request does not keep a finished
     * screen alive; both callbacks do nothing once the activity has been collected.
     */
    public static class OrderCountCallback implements ResultCallback {

        public WeakReference<OrderListActivityNew> activityRef;

        public OrderCountCallback(OrderListActivityNew activity) {
            InstantFixClassMap.get(4639, 34261);
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void onSuccess(SecureModel model, Object reuslt) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4639, 34262);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(34262, this, model, reuslt);
            } else {
                OrderListActivityNew activity = activityRef.get();
                if (activity != null) {
                    BaseEntity response = (BaseEntity) reuslt;
                    // A non-200 code shows the server message as a toast. A 200 response is
                    // applied only if it came from the current orderCountLoader, so a late reply
                    // to an earlier request cannot overwrite newer counts.
                    if (response.getCode() != 200) {
                        ThToast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
                    } else if (OrderListActivityNew.getOrderCountLoader(activity) == model) {
                        OrderListActivityNew.applyCountsTo(activity, (OrderCountEntity) response);
                    }
                }
            }
        }

        @Override
        public void onFailure(SecureModel model, VolleyError error) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4639, 34263);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(34263, this, model, error);
            } else {
                OrderListActivityNew activity = activityRef.get();
                if (activity != null) {
                    // Passes the request model and the Volley error to ErrorHandler, with the
                    // activity as context.
                    new ErrorHandler().handleError(activity, model, error);
                }
            }
        }
    }

    /**
     * Gives the static callback class access to the latest request.
     */
    public static OrderCountRequest getOrderCountLoader(OrderListActivityNew activity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4640, 34285);
        return incrementalChange != null ? (OrderCountRequest) incrementalChange._access$dispatch(34285, activity) : activity.orderCountLoader;
    }

    /**
     * Writes each total into the header of the matching tab, if that tab exists, and records all
     * three totals in tabCounts even when their tabs are not shown. Example: with only
     * OrdinaryShopping and DaoJia tabs, getSc_total is stored under SelfHelp but shown nowhere.
     */
    private void applyCounts(OrderCountEntity result) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4640, 34282);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34282, this, result);
        } else {
            String[] tabs = tabTags;
            for (int index = 0; index < tabs.length; index++) {
                if (tabs[index].equals(ordinaryShoppingTag)) {
                    countViews[index].setText(String.valueOf(result.getShop_total()));
                    break;
                }
            }
            for (int index = 0; index < tabs.length; index++) {
                if (tabs[index].equals(daoJiaTag)) {
                    countViews[index].setText(String.valueOf(result.getDj_total()));
                    break;
                }
            }
            for (int index = 0; index < tabs.length; index++) {
                if (tabs[index].equals(selfHelpTag)) {
                    countViews[index].setText(String.valueOf(result.getSc_total()));
                    break;
                }
            }
            tabCounts.put(ordinaryShoppingTag, result.getShop_total());
            tabCounts.put(daoJiaTag, result.getDj_total());
            tabCounts.put(selfHelpTag, result.getSc_total());
        }
    }

    /**
     * Lets the static callback reach the private applyCounts.
     */
    public static void applyCountsTo(OrderListActivityNew activity, OrderCountEntity result) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4640, 34286);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34286, activity, result);
        } else {
            activity.applyCounts(result);
        }
    }

    /**
     * Called from the tab-change listener to reach the private highlightTab.
     */
    public static void selectTab(OrderListActivityNew activity, String tabId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4640, 34284);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34284, activity, tabId);
        } else {
            activity.highlightTab(tabId);
        }
    }

    /**
     * The tab whose tag equals activeTab gets one text color for its count and title, and every
     * other tab gets a second color; an unknown tag leaves all tabs in the second color.
     */
    private void highlightTab(String activeTab) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4640, 34281);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34281, this, activeTab);
        } else if (tabsReady) {
            String[] tabs = tabTags;
            for (int index = 0; index < tabs.length; index++) {
                if (tabs[index].equals(activeTab)) {
                    countViews[index].setTextColor(-112836);
                    titleViews[index].setTextColor(-112836);
                } else {
                    countViews[index].setTextColor(-13487566);
                    titleViews[index].setTextColor(-13487566);
                }
            }
        }
    }

    /**
     * The order of steps matters. The status is read and tabHost is set up with the support
     * fragment manager before setupTabs adds tabs, and the change listener is attached first so
     * the initial selection is highlighted.
     */
    private void initView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4640, 34278);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34278, this);
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.activity_orders_new, null);
        setContentView(view);
        view.findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            {
                InstantFixClassMap.get(4637, 34253);
            }

            @Override
            public void onClick(View v) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4637, 34254);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(34254, this, v);
                } else {
                    OrderListActivityNew.this.finish();
                }
            }
        });
        TextView titleBarCenterTitle = (TextView) view.findViewById(R.id.titlebar_center_title);
        // Statuses 1 to 4 each choose their own title; 0 and any other value use the all-orders
        // title.
        mOrderStatus = getIntent().getIntExtra(orderStatusKey, 0);
        if (mOrderStatus == 1) {
            titleBarCenterTitle.setText(R.string.order_not_pay_title);
        } else if (mOrderStatus == 2) {
            titleBarCenterTitle.setText(R.string.order_payed_title);
        } else if (mOrderStatus == 3) {
            titleBarCenterTitle.setText(R.string.order_sended_title);
        } else if (mOrderStatus == 4) {
            titleBarCenterTitle.setText(R.string.order_feedback_title_v2);
        } else {
            titleBarCenterTitle.setText(R.string.order_all_title);
        }
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        tabHost.getTabWidget().setDividerDrawable(null);
        // The tab flags are reset to true each time the screen is built.
        enableAllTabs();
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            {
                InstantFixClassMap.get(4638, 34257);
            }

            @Override
            public void onTabChanged(String tabId) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4638, 34258);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(34258, this, tabId);
                } else {
                    // On every switch, the new tab is highlighted, and its fragment, if the tab
                    // host has created it, is asked to refresh.
                    OrderListActivityNew.selectTab(OrderListActivityNew.this, tabId);
                    OrderListFragment fragment = (OrderListFragment) OrderListActivityNew.this.getSupportFragmentManager().findFragmentByTag(tabId);
                    if (fragment != null) {
                        fragment.refresh();
                    }
                }
            }
        });
        setupTabs();
    }

    /**
     * Resets the refresh flag and any reachable instance's tab flags through markNeedRefresh, then
     * starts the screen. Passing -1000 leaves the tagType extra unset, so getInitialTab uses its
     * default.
     */
    public static void launch(Context context, int status, int tagType) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4640, 34267);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34267, context, new Integer(status), new Integer(tagType));
            return;
        }
        markNeedRefresh();
        Intent intent = new Intent(context, OrderListActivityNew.class);
        intent.putExtra(orderStatusKey, status);
        // -1000 表示未指定初始标签
        if (tagType != -1000) {
            intent.putExtra(tagTypeKey, tagType);
        }
        context.startActivity(intent);
    }

    /**
     * Starts the screen with no initial tab chosen, so getInitialTab falls back to
     * OrdinaryShopping.
     */
    public static void start(Context context, int status) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4640, 34266);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34266, context, new Integer(status));
        } else {
            launch(context, status, -1000);
        }
    }

    /**
     * Starts the given fragment's order load with the current user id, token and status; without
     * authentication nothing is loaded.
     */
    @Override
    public void setPresenter(OrderListFragment presenter) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4640, 34272);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34272, this, presenter);
        } else if (isAuth()) {
            presenter.loadOrders(mUserId, mAccessToken, mOrderStatus);
        }
    }

    /**
     * Returns the stored flag for tagType, and treats a tag with no entry as true.
     */
    @Override
    public boolean isFiltered(String tagType) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4640, 34274);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(34274, this, tagType)).booleanValue();
        }
        Boolean b = tabEnabled.get(tagType);
        return b != null ? b.booleanValue() : true;
    }

    /**
     * Stores the flag under tagType, adding an entry for a tag not seen before.
     */
    @Override
    public void setChecked(String tagType, boolean isChecked) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4640, 34275);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34275, this, tagType, new Boolean(isChecked));
        } else {
            tabEnabled.put(tagType, Boolean.valueOf(isChecked));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4640, 34270);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34270, this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the view is built only once the base activity has been
        // created.
        initView();
    }

    @Override
    public void onDestroy() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4640, 34283);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34283, this);
            return;
        }
        super.onDestroy();
        setIsUpScrollViewAble(false);
    }

    @Override
    public void onResume() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4640, 34271);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34271, this);
            return;
        }
        super.onResume();
        // tabTags is null only before setupTabs. Fragments the tab host has not yet created are
        // skipped. Every resume, including the first, reloads the created tabs and replaces
        // orderCountLoader, so responses to earlier count requests are no longer applied.
        if (isAuth() && tabTags != null) {
            for (String tag : tabTags) {
                OrderListFragment fragment = (OrderListFragment) getSupportFragmentManager().findFragmentByTag(tag);
                if (fragment != null) {
                    fragment.loadOrders(mUserId, mAccessToken, mOrderStatus);
                }
            }
            orderCountLoader = new OrderCountRequest(this.countCallback, mUserId, mAccessToken, mOrderStatus);
            orderCountLoader.buildRequest();
        }
    }

    @Override
    public void onUpScrollViewClick() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4640, 34277);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34277, this);
            return;
        }
        // Only the fragment of the visible tab is asked to scroll back.
        OrderListFragment fragment = (OrderListFragment) getSupportFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag());
        if (fragment != null) {
            fragment.onUpScrollViewClick();
        }
    }

    /**
     * Adds count, which may be negative, to the stored total for tagType and shows the result in
     * that tab's header. Nothing happens before tabsReady or before a count response has stored a
     * total for the tag. Example: stored 5 and count -1 give 4 in both tabCounts and the header.
     */
    @Override
    public void setOption(String tagType, int count) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4640, 34273);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34273, this, tagType, new Integer(count));
        } else if (tabsReady) {
            Integer stored = tabCounts.get(tagType);
            if (stored == null) {
                return;
            }
            int newCount = stored.intValue() + count;
            // The map is updated even when no tab with this tag is shown; the loop then ends
            // without touching any view.
            tabCounts.put(tagType, Integer.valueOf(newCount));
            String[] tabs = tabTags;
            for (int index = 0; index < tabs.length; index++) {
                if (tabs[index].equals(tagType)) {
                    countViews[index].setText("" + newCount);
                    return;
                }
            }
        }
    }
}
