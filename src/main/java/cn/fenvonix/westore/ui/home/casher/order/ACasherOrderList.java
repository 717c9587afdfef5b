/*
 * Shows the self-checkout order list in pages, with four status tabs, pull-to-refresh, load-more
 * on scroll, order selection and a pay bar that slides in while orders are chosen. loadOrders and
 * loadOrderStatus start the list and count requests. Their replies come back through onSuccess and
 * onFailure, which compare the model against the latest request objects. The nested listener
 * classes hold the activity and change its state mostly through the static access methods. These
 * hand the call to an IncrementalChange when InstantFixClassMap returns one, and otherwise touch
 * the field or method directly. mPageIndex, mOrderStatus, pagination and the loading flags are
 * shared between the activity and these listeners.
 */
package cn.fenvonix.westore.ui.home.casher.order;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.ui.pulltorefresh.PullListView;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListView;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.badge.OrderListHelper;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.OrderItemEntity;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;
import cn.fenvonix.westore.models.entity.order.OrderListEntity;
import cn.fenvonix.westore.models.entity.order.OrderStatusStatEntity;
import cn.fenvonix.westore.models.order.QuickShopOrderListRequest;
import cn.fenvonix.westore.models.order.OrderStatusStatRequest;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 收银-订单列表Activity
 */
public class ACasherOrderList extends UserAuthenticationActivity {

    /**
     * The pay bar; OrderSelectionListener shows it when orders are chosen, and PayBarHideListener
     * sets it GONE after it slides away.
     */
    public RelativeLayout contentLayout;
    /**
     * Shown instead of the list by showOrderItems when the adapter holds no orders.
     */
    public View emptyView;
    /**
     * Shown by setLoading(true) and dismissed by setLoading(false), which both reply callbacks
     * call.
     */
    public LoadingDialog mTHProgressDialog;

    /**
     * Wrapper that owns the pull-down and pull-up states; pullListView is the inner list taken
     * from it in doInitView.
     */
    public PullToRefreshListView orderListView;
    public PullListView pullListView;
    //订单文本一览
    public TextView tabAllText, tabPendingText, tabPaidText, tabFinishedText;

    //订单状态 列表Adapter
    public OrderCasherListAdapter adapter;
    //当前页
    public int mPageIndex = 0;
    //当前状态
    public int mOrderStatus = 0;
    /**
     * Read from UserPreference in doInitData; null when no mall id is stored.
     */
    public String mall_id;
    // 是否请求中
    public boolean isLoadingMore = false, isRefreshing = false;
    //选中的订单
    public List<OrderItemEntity> orderItems;
    //分页实体
    public PaginationEntity pagination;
    //订单请求接口
    public QuickShopOrderListRequest orderListModel;
    //订单状态 数量流程
    public OrderStatusStatRequest orderStatusModel;
    /**
     * Slide the pay bar in from one own height below and back down; both take 300 ms and are built
     * in doInitView.
     */
    public Animation showAnimation;
    public Animation hideAnimation;
    /**
     * Holds the load-error layout; showRetry inflates it only on the first failure, since
     * retryButton is non-null afterwards.
     */
    public ViewStub vs;
    /**
     * Null until the retry view is first inflated, so it also marks whether vs has been used.
     */
    public Button retryButton;

    static {
        fixHelper.fixfunc(new int[]{2011, 2012, 2013, 2014, 2015, 2016, 2017, 2018, 2019, 2020, 2021, 2022, 2023, 2024,
                2025, 2026});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ACasherOrderList() {
        super();
        InstantFixClassMap.get(3208, 24472);
    }

    /** Ends the pull-to-refresh states once a page has come in. */
    private void setRefreshView() {
        // Clearing both flags lets OrderScrollListener start a new page. Both list ends are closed
        // because either pull may have started the request.
        isRefreshing = false;
        isLoadingMore = false;
        orderListView.onPullDownRefreshComplete();
        orderListView.onPullUpRefreshComplete();
    }

    //加载订单
    private void loadOrders() {
        // A fresh request object each time, carrying the current tab and page, so callers set
        // mOrderStatus and mPageIndex first. The reply callbacks match against this field, so a
        // reply whose model is an older request is not treated as the list reply.
        orderListModel = new QuickShopOrderListRequest(this, mUserId, mAccessToken, mOrderStatus, mPageIndex);
        orderListModel.buildRequest();
    }

    //加载订单状态流程数量
    private void loadOrderStatus() {
        // Asks for the per-status counts shown on the tabs; onSuccess passes the reply to
        // setFlowResult only when its code is 200.
        orderStatusModel = new OrderStatusStatRequest(this, mUserId, mAccessToken);
        orderStatusModel.addParam("order_type", "2");   // the self-checkout orders' type, as their payment sends it
        orderStatusModel.buildRequest();
    }

    // Static accessors used by the listener classes

    public static int accessSetPageIndex(ACasherOrderList activity, int mPageIndex) {
        // Sets mPageIndex for the listeners and returns the value passed in, or the dispatched
        // result when InstantFixClassMap returns a change.
        IncrementalChange change = InstantFixClassMap.get(3208, 24492);
        if (change != null) {
            mPageIndex = ((Number) change._access$dispatch(24492, activity, new Integer(mPageIndex))).intValue();
        } else {
            activity.mPageIndex = mPageIndex;
        }
        return mPageIndex;
    }

    /**
     * Gives the pay button the current selection, as stored by accessSetOrderItems.
     */
    public static List accessGetOrderItems(ACasherOrderList activity) {
        IncrementalChange change = InstantFixClassMap.get(3208, 24491);
        // This can be null. PayOrdersClickListener checks for null before passing it on.
        return change != null ? (List) change._access$dispatch(24491, activity) : activity.orderItems;
    }

    /**
     * Stores the latest selection from the adapter; returns what was stored, or what the
     * dispatched change returns.
     */
    public static List accessSetOrderItems(ACasherOrderList activity, List orderItems) {
        IncrementalChange change = InstantFixClassMap.get(3208, 24498);
        List result;
        if (change != null) {
            result = (List) change._access$dispatch(24498, activity, orderItems);
        } else {
            activity.orderItems = orderItems;
            result = orderItems;
        }
        return result;
    }

    /**
     * Lets listeners show or hide the loading dialog.
     */
    public static void accessSetLoading(ACasherOrderList activity, boolean loading) {
        IncrementalChange change = InstantFixClassMap.get(3208, 24493);
        if (change != null) {
            change._access$dispatch(24493, activity, new Boolean(loading));
        } else {
            activity.setLoading(loading);
        }
    }

    // 把订单列表拼合成字符串
    private String joinOrderIds(List<OrderItemEntity> yourList) {
        // Joins order ids with underscores: ids 12, 34 and 56 give "12_34_56". The separator goes
        // before every id but the first, and a null or empty list adds no ids.
        StringBuilder ids = new StringBuilder();
        if (yourList != null) {
            for (OrderItemEntity item : yourList) {
                if (ids.length() > 0) {
                    ids.append('_');
                }
                ids.append(item.getOrder_id());
            }
        }
        return ids.toString();
    }

    /**
     * Gives listeners the inner list view.
     */
    public static PullListView accessGetPullListView(ACasherOrderList activity) {
        IncrementalChange change = InstantFixClassMap.get(3208, 24494);
        return change != null ? (PullListView) change._access$dispatch(24494, activity) : activity.pullListView;
    }

    /**
     * Constructs an intent to launch ACasherOrderList
     */
    @NonNull
    public static Intent buildIntent(Context context) {
        // With a change present, the whole intent comes from it.
        IncrementalChange change = InstantFixClassMap.get(3208, 24474);
        if (change != null) {
            return (Intent) change._access$dispatch(24474, context);
        }
        Intent intent = new Intent(context, ACasherOrderList.class);
        // Only an Activity caller has an intent to copy trace_number from; any other context gets
        // an intent with no extras.
        if (context instanceof Activity) {
            Intent fromIntent = ((Activity) context).getIntent();
            if (fromIntent != null) {
                String extra = fromIntent.getStringExtra("trace_number");
                // A missing or empty trace number is not copied.
                if (!TextUtils.isEmpty(extra)) {
                    intent.putExtra("trace_number", extra);
                }
            }
        }
        return intent;
    }

    /**
     * Pagination of the last successful page; it is null before the first one, which makes both
     * paging listeners stop.
     */
    public static PaginationEntity accessGetPagination(ACasherOrderList activity) {
        IncrementalChange change = InstantFixClassMap.get(3208, 24495);
        return change != null ? (PaginationEntity) change._access$dispatch(24495, activity) : activity.pagination;
    }

    /**
     * Both branches need mTHProgressDialog, which doInitView creates.
     */
    private void setLoading(boolean loading) {
        if (loading) {
            mTHProgressDialog.show();
        } else {
            mTHProgressDialog.dismiss();
        }
    }

    /**
     * Read by OrderScrollListener so that a page already in flight is not requested again.
     */
    public static boolean accessIsLoadingMore(ACasherOrderList activity) {
        IncrementalChange change = InstantFixClassMap.get(3208, 24496);
        return change != null ? ((Boolean) change._access$dispatch(24496, activity)).booleanValue() : activity.isLoadingMore;
    }

    // Returns the current page index and then advances it
    public static int accessIncrementPageIndex(ACasherOrderList activity) {
        // Example: with mPageIndex 2 this returns 2 and leaves 3, so the loadOrders that follows
        // asks for page 3. onFailure or a non-200 reply steps it back to 2.
        IncrementalChange change = InstantFixClassMap.get(3208, 24497);
        int pageIndex;
        if (change != null) {
            pageIndex = ((Number) change._access$dispatch(24497, activity)).intValue();
        } else {
            pageIndex = activity.mPageIndex;
            activity.mPageIndex = pageIndex + 1;
        }
        return pageIndex;
    }

    /**
     * Lets listeners request the current page of the current tab.
     */
    public static void accessLoadOrders(ACasherOrderList activity) {
        IncrementalChange change = InstantFixClassMap.get(3208, 24499);
        if (change != null) {
            change._access$dispatch(24499, activity);
        } else {
            activity.loadOrders();
        }
    }

    /**
     * Lets listeners reload the tab counts.
     */
    public static void accessLoadOrderStatus(ACasherOrderList activity) {
        IncrementalChange change = InstantFixClassMap.get(3208, 24500);
        if (change != null) {
            change._access$dispatch(24500, activity);
        } else {
            activity.loadOrderStatus();
        }
    }

    /**
     * Lets OrderRefreshListener close the pull states when there is nothing more to load.
     */
    public static void accessSetRefreshView(ACasherOrderList activity) {
        IncrementalChange change = InstantFixClassMap.get(3208, 24501);
        if (change != null) {
            change._access$dispatch(24501, activity);
        } else {
            activity.setRefreshView();
        }
    }

    /**
     * Gives listeners the pay bar.
     */
    public static RelativeLayout accessGetContentLayout(ACasherOrderList activity) {
        IncrementalChange change = InstantFixClassMap.get(3208, 24502);
        return change != null ? (RelativeLayout) change._access$dispatch(24502, activity) : activity.contentLayout;
    }

    /**
     * Start the activity
     */
    public static void start(Context context) {
        // Goes through buildIntent, so a trace number on the calling activity's intent is carried
        // over.
        IncrementalChange change = InstantFixClassMap.get(3208, 24473);
        if (change != null) {
            change._access$dispatch(24473, context);
        } else {
            context.startActivity(buildIntent(context));
        }
    }

    /** The tabs show how many orders wait for payment and how many are paid. */
    public void setFlowResult(OrderStatusStatEntity mainOrder) {
        // A null entity, or one without stat, leaves the tab texts as they are.
        if (mainOrder == null || mainOrder.getStat() == null) {
            return;
        }
        tabPendingText.setText(getString(R.string.home1_casher_tab_pending, mainOrder.getStat().getNoPayment()));
        // The paid tab shows the no-shipment count from the stat.
        tabPaidText.setText(getString(R.string.home1_casher_tab_paid, mainOrder.getStat().getNoShipment()));
    }

    // 显示订单列表
    @SuppressWarnings("unchecked")
    public void showOrderItems(List orderItems) {
        // Page 0 replaces the adapter data, as after a tab change, a pull-down or onRestart. Later
        // pages append, and a null later page adds nothing.
        if (mPageIndex == 0) {
            adapter.setData(orderItems);
        } else if (orderItems != null) {
            adapter.addOrders(orderItems);
        }
        // Emptiness is judged on the whole adapter, so an empty later page still shows the orders
        // already loaded.
        boolean empty = adapter.getCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        orderListView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // Read before the login check, so it is set even when no requests follow.
        mall_id = new UserPreference(this).getString(UserPreference.HOME_MALL_ID_KEY, null);
        // isGoToLogin comes from the base class; when it is set, no dialog is shown and neither
        // request is made.
        if (!isGoToLogin) {
            setLoading(true);
            loadOrders();
            loadOrderStatus();
        }
    }

    @Override
    public void doInitView() {
        super.doInitView();
        // Assigns the views, adapter and animations that doSetListener, setLoading and the reply
        // callbacks dereference.
        mTHProgressDialog = LoadingDialog.create(this);
        ((TextView) findViewById(R.id.titlebar_center_title)).setText(R.string.home1_casher_orders_title);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_pay_bar);
        emptyView = findViewById(R.id.ll_orders_empty);
        orderListView = (PullToRefreshListView) findViewById(R.id.lv_casher_orders);
        // The adapter, the scroll listener and paging all work on this inner list, not on the
        // wrapper.
        pullListView = orderListView.getmListView();
        tabAllText = (TextView) findViewById(R.id.tv_tab_all);
        tabPendingText = (TextView) findViewById(R.id.tv_tab_pending);
        tabPaidText = (TextView) findViewById(R.id.tv_tab_paid);
        tabFinishedText = (TextView) findViewById(R.id.tv_tab_finished);
        vs = (ViewStub) findViewById(R.id.vs_load_error);
        adapter = new OrderCasherListAdapter(this);
        pullListView.setAdapter(adapter);
        // Y goes from one full own height (1f) to 0, so the bar slides up into place.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        showAnimation.setDuration(300);
        // Y goes from 0 to one own height. The translation alone leaves the bar visible, so
        // PayBarHideListener sets it GONE when the slide ends.
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        hideAnimation.setDuration(300);
        hideAnimation.setAnimationListener(new PayBarHideListener(this));
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        // Each listener is handed this activity and reaches its state through the static access
        // methods.
        findViewById(R.id.titlebar_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.btn_pay_orders).setOnClickListener(new PayOrdersClickListener(this));
        orderListView.setOnRefreshListener(new OrderRefreshListener(this));
        pullListView.setOnScrollListener(new OrderScrollListener(this));
        // Selection changes set orderItems and drive the pay bar; data changes reload only the tab
        // counts.
        adapter.setSelectionListener(new OrderSelectionListener(this));
        adapter.setDataChangedListener(new OrderDataChangedListener(this));
        // One listener serves all four tabs and tells them apart by view id.
        View.OnClickListener tabListener = new TabClickListener(this);
        tabAllText.setOnClickListener(tabListener);
        tabPendingText.setOnClickListener(tabListener);
        tabPaidText.setOnClickListener(tabListener);
        tabFinishedText.setOnClickListener(tabListener);
    }

    @Override
    public int getContentView() {
        // Layout holding every id looked up in doInitView.
        return R.layout.a_casher_order_list;
    }

    /** A page that fails keeps what is shown; with nothing shown the retry view comes up. */
    @Override
    public void onFailure(SecureModel model, VolleyError error) {
        // Both run for any failing model, so a failed count request also ends the dialog and the
        // pull states.
        setLoading(false);
        setRefreshView();
        if (model == orderListModel) {
            // Undoes the step made by the paging listeners. A failed page 3 leaves mPageIndex at
            // 2, so the next load-more asks for page 3 again.
            if (mPageIndex > 0) {
                mPageIndex--;
            } else if (adapter.getCount() == 0) {
                showRetry();
            }
        }
    }

    private void showRetry() {
        // A ViewStub inflates once. The first failure inflates it and wires the button; later
        // failures only show the button's parent again.
        if (retryButton == null) {
            View error = vs.inflate();
            retryButton = (Button) error.findViewById(R.id.reload_bu);
            // On tap the error layout is hidden, the dialog shown, and both the current page and
            // the counts requested again; mPageIndex is not reset.
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((View) v.getParent()).setVisibility(View.GONE);
                    setLoading(true);
                    loadOrders();
                    loadOrderStatus();
                }
            });
        } else {
            ((View) retryButton.getParent()).setVisibility(View.VISIBLE);
        }
    }

    /** Back from an order (paid, cancelled), the list is loaded again from its first page. */
    @Override
    public void onRestart() {
        super.onRestart();
        // Reset before loading so that the reply replaces the adapter data instead of appending;
        // no loading dialog is shown here.
        mPageIndex = 0;
        loadOrders();
        loadOrderStatus();
    }

    @Override
    public void onSuccess(SecureModel model, Object data) {
        if (model == orderListModel) {
            setLoading(false);
            // A reply with any code ends the dialog and both pull states.
            setRefreshView();
            BaseEntity result = (BaseEntity) data;
            if (result.getCode() != 200) {
                // A non-200 reply for a later page steps mPageIndex back, as onFailure does. At
                // page 0 it shows only the toast, not the retry view.
                if (mPageIndex > 0) {
                    mPageIndex--;
                }
                ThToast.showError(this, result.getMessage());
                return;
            }
            // The same data object was read as BaseEntity for its code and is now read as
            // OrderListEntity for pagination and orders.
            OrderListEntity list = (OrderListEntity) data;
            pagination = list.getPagination();
            showOrderItems(list.getOrder());
        } else if (model == orderStatusModel && ((BaseEntity) data).getCode() == 200) {
            setFlowResult((OrderStatusStatEntity) data);
        }
    }

    /**
     * 显示订单状态变换画面
     */
    public static class PayOrdersClickListener implements View.OnClickListener {
        /**
         * Describes onClick; ajc$preClinit builds it when the class is initialised, and each
         * click's join point uses it.
         */
        public static JoinPoint.StaticPart ajc$tjp_0 = null;
        public final ACasherOrderList activity;

        static {
            ajc$preClinit();
        }

        public PayOrdersClickListener(ACasherOrderList activity) {
            InstantFixClassMap.get(3200, 24446);
            this.activity = activity;
        }

        /**
         * Records onClick's signature in a Factory-made static part for the click aspect.
         */
        private static void ajc$preClinit() {
            IncrementalChange change = InstantFixClassMap.get(3200, 24449);
            if (change != null) {
                change._access$dispatch(24449);
            } else {
                Factory factory = new Factory("ACasherOrderList.java", PayOrdersClickListener.class);
                ajc$tjp_0 = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.casher.order.ACasherOrderList$PayOrdersClickListener",
                        "android.view.View", "v", "", "void"), 164);
            }
        }

        @Override
        public void onClick(View v) {
            try {
                // Any Throwable from either path is rethrown unchanged through rethrow$, without
                // wrapping.
                IncrementalChange change = InstantFixClassMap.get(3200, 24447);
                if (change != null) {
                    change._access$dispatch(24447, this, v);
                } else {
                    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
                    try {
                        if (ACasherOrderList.accessGetOrderItems(activity) != null) {
                            // Opens the order status change screen for the chosen orders, using
                            // the activity's mContext.
                            OrderListHelper.showOrderStatusChange(activity.mContext, ACasherOrderList.accessGetOrderItems(activity));
                        }
                    } finally {
                        // Sits in finally, so the click reaches the aspect even when showing the
                        // status change throws.
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                    }
                }
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        /**
         * The unchecked cast to T lets a checked Throwable leave onClick without being declared.
         * The RuntimeException return type only lets callers write throw.
         */
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static class TabClickListener implements View.OnClickListener {
        public static JoinPoint.StaticPart ajc$tjp_0 = null;
        public final ACasherOrderList activity;

        static {
            fixHelper.fixfunc(new int[]{2982, 1});
            // Runs ajc$preClinit so that ajc$tjp_0 exists before the first click.
            __clinit__();
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public TabClickListener(ACasherOrderList activity) {
            InstantFixClassMap.get(3201, 24450);
            this.activity = activity;
        }

        public static void __clinit__() {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {
            IncrementalChange change = InstantFixClassMap.get(3201, 24453);
            if (change != null) {
                change._access$dispatch(24453);
            } else {
                Factory factory = new Factory("ACasherOrderList.java", TabClickListener.class);
                ajc$tjp_0 = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.casher.order.ACasherOrderList$TabClickListener",
                        "android.view.View", "v", "", "void"), 183);
            }
        }

        /** A tab shows its orders: all, waiting for payment, paid, finished. */
        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            try {
                int id = v.getId();
                // Maps view id to status: pending 1, paid 2, finished 4, and anything else, the
                // all tab, 0. Tapping the paid tab gives 2, selects only tabPaidText and loads
                // page 0 of paid orders.
                int status = id == R.id.tv_tab_pending ? 1 : id == R.id.tv_tab_paid ? 2 : id == R.id.tv_tab_finished ? 4 : 0;
                activity.mOrderStatus = status;
                activity.tabAllText.setSelected(status == 0);
                activity.tabPendingText.setSelected(status == 1);
                activity.tabPaidText.setSelected(status == 2);
                activity.tabFinishedText.setSelected(status == 4);
                // Page 0 makes showOrderItems replace the list instead of appending to the other
                // tab's orders; the counts are not reloaded here.
                ACasherOrderList.accessSetPageIndex(activity, 0);
                ACasherOrderList.accessSetLoading(activity, true);
                ACasherOrderList.accessLoadOrders(activity);
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        }
    }

    public static class OrderRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
        public final ACasherOrderList activity;

        static {
            fixHelper.fixfunc(new int[]{3035, 3036});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public OrderRefreshListener(ACasherOrderList activity) {
            InstantFixClassMap.get(3202, 24454);
            this.activity = activity;
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Set here and cleared by setRefreshView when the reply or failure arrives.
            activity.isRefreshing = true;
            // A pull-down always starts over at page 0 and refreshes the tab counts too.
            ACasherOrderList.accessSetPageIndex(activity, 0);
            ACasherOrderList.accessLoadOrders(activity);
            ACasherOrderList.accessLoadOrderStatus(activity);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            PaginationEntity pagination = ACasherOrderList.accessGetPagination(activity);
            // has_next equal to 1 is the only value that loads another page.
            if (pagination != null && pagination.getHas_next() == 1) {
                activity.isLoadingMore = true;
                ACasherOrderList.accessIncrementPageIndex(activity);
                ACasherOrderList.accessLoadOrders(activity);
            } else {
                // With no next page the footer is closed at once, since no reply will come to
                // close it.
                ACasherOrderList.accessSetRefreshView(activity);
            }
        }
    }

    public static class OrderScrollListener implements AbsListView.OnScrollListener {
        public final ACasherOrderList activity;

        static {
            fixHelper.fixfunc(new int[]{3065, 3066});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public OrderScrollListener(ACasherOrderList activity) {
            InstantFixClassMap.get(3203, 24457);
            this.activity = activity;
        }

        @Override
        /** Near the end of a list with more pages, the next page is loaded. */
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            PaginationEntity pagination = ACasherOrderList.accessGetPagination(activity);
            // Fires when the last visible row reaches the end: first 10 and visible 8 give 18,
            // which meets a total of 18. totalItemCount above 0 keeps an empty list from paging.
            // The isLoadingMore check stops repeated scroll callbacks from requesting the same
            // page again until setRefreshView clears it.
            if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                    && pagination != null && pagination.getHas_next() == 1 && !ACasherOrderList.accessIsLoadingMore(activity)) {
                activity.isLoadingMore = true;
                ACasherOrderList.accessIncrementPageIndex(activity);
                ACasherOrderList.accessLoadOrders(activity);
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
    }

    public static class OrderSelectionListener implements OrderCasherListAdapter.OnSelectionChangedListener {
        public final ACasherOrderList activity;

        static {
            fixHelper.fixfunc(new int[]{3086, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public OrderSelectionListener(ACasherOrderList activity) {
            InstantFixClassMap.get(3204, 24460);
            this.activity = activity;
        }

        @Override
        /** Chosen orders bring up the pay bar; with none chosen it slides away. */
        public void onSelectionChanged(ArrayList<OrderItemEntity> items) {
            // The adapter's list is stored as the selection that the pay button uses later.
            ACasherOrderList.accessSetOrderItems(activity, items);
            View payBar = ACasherOrderList.accessGetContentLayout(activity);
            if (items != null && items.size() > 0) {
                // Checking visibility keeps the slide-in from restarting as more orders are
                // chosen.
                if (payBar.getVisibility() != View.VISIBLE) {
                    payBar.setVisibility(View.VISIBLE);
                    payBar.startAnimation(activity.showAnimation);
                }
            } else if (payBar.getVisibility() == View.VISIBLE) {
                // The bar stays VISIBLE while it slides down; PayBarHideListener hides it when the
                // animation ends.
                payBar.startAnimation(activity.hideAnimation);
            }
        }
    }

    public static class OrderDataChangedListener implements OrderCasherListAdapter.OnDataChangedListener {
        public final ACasherOrderList activity;

        static {
            fixHelper.fixfunc(new int[]{2896, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public OrderDataChangedListener(ACasherOrderList activity) {
            InstantFixClassMap.get(3205, 24462);
            this.activity = activity;
        }

        @Override
        /** An order cancelled or deleted in the list changes the counts of the tabs. */
        public void change() {
            // Only the counts are reloaded; the list itself is left to the adapter.
            ACasherOrderList.accessLoadOrderStatus(activity);
        }
    }

    public static class BackClickListener implements View.OnClickListener {
        public static JoinPoint.StaticPart ajc$tjp_0 = null;
        public final ACasherOrderList activity;

        static {
            fixHelper.fixfunc(new int[]{2917, 1});
            __clinit__();
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public BackClickListener(ACasherOrderList activity) {
            InstantFixClassMap.get(3206, 24464);
            this.activity = activity;
        }

        public static void __clinit__() {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {
            IncrementalChange change = InstantFixClassMap.get(3206, 24467);
            if (change != null) {
                change._access$dispatch(24467);
            } else {
                Factory factory = new Factory("ACasherOrderList.java", BackClickListener.class);
                ajc$tjp_0 = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.casher.order.ACasherOrderList$BackClickListener",
                        "android.view.View", "v", "", "void"), 379);
            }
        }

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            try {
                // Finishing the activity is the only action; the aspect still receives the click.
                activity.finish();
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        }
    }

    public static class PayBarHideListener implements Animation.AnimationListener {
        public final ACasherOrderList activity;

        static {
            fixHelper.fixfunc(new int[]{2925, 2926, 2927});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public PayBarHideListener(ACasherOrderList activity) {
            InstantFixClassMap.get(3207, 24468);
            this.activity = activity;
        }

        @Override
        /** The pay bar is gone once it has slid away. */
        public void onAnimationEnd(Animation animation) {
            // Without this, the bar would reappear in place after the slide, since a
            // TranslateAnimation does not keep its end position by default.
            ACasherOrderList.accessGetContentLayout(activity).setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }
}
