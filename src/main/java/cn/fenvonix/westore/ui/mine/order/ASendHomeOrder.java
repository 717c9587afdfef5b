/*
 * Shows the signed-in user's orders as a pull-to-refresh, paged list filtered by one of four
 * status radio buttons, with count badges per status and a bottom panel that slides in and out.
 * Each load builds a fresh OrderListRequest or OrderStatusStatRequest with the activity as
 * callback. onSuccess and onFailure tell the replies apart by comparing the returned request with
 * the orderPresenter and statPresenter fields. pageIndex, loading and paginationEntity are shared
 * by loadOrders, the scroll listener and the callbacks to fetch later pages and to undo a page
 * bump that failed. The nested listener classes each hold the activity and act on its
 * package-private fields.
 */
package cn.fenvonix.westore.ui.mine.order;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.ui.pulltorefresh.PullListView;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListView;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.badge.CartUtils;
import cn.fenvonix.westore.common.badge.OrderListHelper;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.OrderItemEntity;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;
import cn.fenvonix.westore.models.entity.order.OrderListEntity;
import cn.fenvonix.westore.models.entity.order.OrderStatusStatEntity;
import cn.fenvonix.westore.models.order.OrderListRequest;
import cn.fenvonix.westore.models.order.OrderStatusStatRequest;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.mine.order.adapter.OrderListAdapter;

import com.ali.fixHelper;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class ASendHomeOrder extends UserAuthenticationActivity {

    private Button actionButton;
    /**
     * Inner ListView of orderListView; it receives the adapter, the scroll listener and the footer
     * text.
     */
    PullListView listView;
    private PullToRefreshListView orderListView;
    private OrderListAdapter orderAdapter;
    private ViewStub emptyStub;
    private View emptyView;

    /**
     * Page number sent with each list request. It is reset to 0 for a fresh load, bumped by the
     * scroll listener before an append, and decremented back if that append fails or returns a
     * non-200 code.
     */
    int pageIndex;
    /**
     * True only while an append started by loadOrders(true) is pending. It makes the reply append
     * rather than replace, and it stops the scroll listener from bumping pageIndex a second time.
     */
    boolean loading;

    RadioButton radioAll;
    RadioButton radioFirst;
    RadioButton radioSecond;
    RadioButton radioThird;

    private TextView allCountText;
    private TextView firstCountText;
    private TextView secondCountText;
    private TextView thirdCountText;

    private OrderStatusStatRequest statPresenter;

    /**
     * Status code sent with the list request: 0 for rb_all, 1 for rb_no_pay, 2 for rb_wait_go and
     * 3 for rb_wait_goods, set by the radio listeners.
     */
    int statusFilter;
    protected LoadingDialog loadingDialog;

    /**
     * Latest item list reported by the adapter; while it is null the action button does nothing.
     */
    List<OrderItemEntity> orderItems;
    /**
     * Bottom panel (order_pay_re) holding actionButton; showOrderList slides it in and
     * showEmptyView slides it out.
     */
    RelativeLayout loadingLayout;
    private OrderListRequest orderPresenter;
    /**
     * Whether loadingLayout is currently slid in; it keeps each slide animation from replaying
     * when the panel is already in that state.
     */
    private boolean initialized;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;

    // Registers the methods whose bodies are supplied natively by the hotfix runtime.
    static {
        fixHelper.fixfunc(new int[]{637, 638, 639, 640, 641, 642, 643, 644, 645, 646, 647, 648, 649, 650, 651, 652, 653});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Handles the replies of both request types. A non-200 code undoes an append's page bump, so
     * the next idle scroll asks for the same page again, and shows the server message unless the
     * inherited isGoToLogin flag is set. Matching is by identity, so a reply from a request
     * replaced by a newer loadOrders or refreshOrders call matches neither branch and its data is
     * dropped.
     */
    @Override
    public void onSuccess(SecureModel requestError, Object data) {
        super.onSuccess(requestError, data);
        loadingDialog.dismiss();
        // Both pull directions are completed, because this reply may end either a pull-down
        // refresh or an append.
        orderListView.onPullDownRefreshComplete();
        orderListView.onPullUpRefreshComplete();
        // Every reply is first read as a BaseEntity to check its code; only then is it cast to the
        // specific type.
        BaseEntity result = (BaseEntity) data;
        if (result.getCode() != 200) {
            if (requestError == orderPresenter && loading) {
                pageIndex--;
                loading = false;
            }
            if (!isGoToLogin) {
                ThToast.showError(this, result.getMessage());
            }
        } else if (requestError == orderPresenter) {
            orderAdapter.setOrderStatus(statusFilter);
            OrderListEntity listEntity = (OrderListEntity) data;
            paginationEntity = listEntity.getPagination();
            // An append adds the new page after the existing rows. A fresh load replaces the rows
            // and is the only path that toggles the empty view.
            if (loading) {
                orderAdapter.addData(listEntity.getOrder());
                loading = false;
            } else {
                orderAdapter.setData(listEntity.getOrder());
                showOrders(listEntity.getOrder());
            }
        } else if (requestError == statPresenter) {
            updateStatCounts((OrderStatusStatEntity) data);
        }
    }

    /**
     * On a network error the indicators are closed and an append's page bump is undone. For
     * example, pageIndex 2 set by a scroll goes back to 1, so the next idle scroll at the bottom
     * asks for page 2 again. A failed fresh load leaves pageIndex at 0.
     */
    @Override
    public void onFailure(SecureModel requestError, VolleyError error) {
        super.onFailure(requestError, error);
        loadingDialog.dismiss();
        orderListView.onPullDownRefreshComplete();
        orderListView.onPullUpRefreshComplete();
        if (requestError == orderPresenter && loading) {
            pageIndex--;
            loading = false;
        }
    }

    /**
     * Uses listView, so doInitView must have run first. The dialog is created only once. The
     * method wires the adapter's item and change callbacks, then starts the first page request in
     * replace mode and the status count request; whichever reply arrives first dismisses the
     * dialog.
     */
    @Override
    public void doInitData() {
        super.doInitData();
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
            loadingDialog.setMessage(R.string.processing);
        }
        ((TextView) findViewById(R.id.titlebar_center_title)).setText(R.string.mine_order_title);
        orderAdapter = new OrderListAdapter(this);
        orderAdapter.setOnItemsLoadedListener(new ItemsLoadedListener(this));
        orderAdapter.setOnChangeListener(new OrderChangeListener(this));
        listView.setAdapter(orderAdapter);
        loadingDialog.show();
        loadOrders(false);
        refreshOrders();
    }

    /**
     * Pagination data of the latest successful list reply. It stays null until the first one, and
     * while it is null the scroll listener cannot load more.
     */
    PaginationEntity paginationEntity;

    /**
     * Slides loadingLayout up from one panel-height below into place over 500 ms and keeps it
     * there. The animation is built on first use and then reused; nothing happens when the panel
     * is already shown.
     */
    final void showOrderList() {
        if (fadeInAnimation == null) {
            fadeInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
            fadeInAnimation.setDuration(500);
            fadeInAnimation.setFillAfter(true);
        }
        if (!initialized) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingLayout.startAnimation(fadeInAnimation);
            initialized = true;
        }
    }

    /**
     * Requests the per-status counts with a new request object each time; the reply reaches
     * updateStatCounts through onSuccess. Called at start, on restart and whenever the adapter
     * reports a change.
     */
    final void refreshOrders() {
        statPresenter = new OrderStatusStatRequest(this, mUserId, mAccessToken);
        statPresenter.buildRequest();
    }

    private String traceNumber;

    @Override
    public void doInitView() {
        super.doInitView();
        orderListView = (PullToRefreshListView) findViewById(R.id.order_scrollview);
        listView = orderListView.getmListView();
        emptyStub = (ViewStub) findViewById(R.id.vs);
        orderListView.setPullLoadEnabled(true);
        radioAll = (RadioButton) findViewById(R.id.rb_all);
        radioFirst = (RadioButton) findViewById(R.id.rb_no_pay);
        radioSecond = (RadioButton) findViewById(R.id.rb_wait_go);
        radioThird = (RadioButton) findViewById(R.id.rb_wait_goods);
        allCountText = (TextView) findViewById(R.id.tv_all);
        firstCountText = (TextView) findViewById(R.id.tv_no_pay);
        secondCountText = (TextView) findViewById(R.id.tv_wait_go);
        thirdCountText = (TextView) findViewById(R.id.tv_wait_goods);
        loadingLayout = (RelativeLayout) findViewById(R.id.order_pay_re);
        actionButton = (Button) findViewById(R.id.order_pay_all_bu);
        actionButton.setOnClickListener(new HandleOrdersClickListener(this));
    }

    /**
     * Requests page pageIndex for statusFilter, so callers must set pageIndex first; increase true
     * means append. Replacing orderPresenter leaves any earlier list request still in flight
     * unrecognised in the callbacks.
     */
    private void loadOrders(boolean increase) {
        loading = increase;
        orderPresenter = new OrderListRequest(this, mUserId, mAccessToken, statusFilter, pageIndex);
        orderPresenter.buildRequest();
    }

    // Lets the listener classes trigger a page load.
    static void loadOrdersOf(ASendHomeOrder order, boolean increase) {
        order.loadOrders(increase);
    }

    /**
     * Fresh load for a new filter. The adapter's rows are cleared at once so the previous filter's
     * rows do not stay on screen until the reply, then page 0 is requested in replace mode.
     */
    public void reloadOrders() {
        pageIndex = 0;
        loadingDialog.show();
        orderAdapter.mOrders.clear();
        orderAdapter.notifyDataSetChanged();
        loadOrders(false);
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        findViewById(R.id.titlebar_back).setOnClickListener(new BackClickListener(this));
        orderListView.setOnRefreshListener(new PullRefreshListener(this));
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
        radioAll.setOnCheckedChangeListener(new AllFilterListener(this));
        radioFirst.setOnCheckedChangeListener(new NoPayFilterListener(this));
        radioSecond.setOnCheckedChangeListener(new WaitShipFilterListener(this));
        radioThird.setOnCheckedChangeListener(new WaitReceiptFilterListener(this));
    }
    @Override
    public int getContentView() {
        return R.layout.a_send_home_order;
    }
    /**
     * Returning to the screen reloads page 0 and the counts. Unlike reloadOrders, the current rows
     * stay visible until the reply replaces them.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        pageIndex = 0;
        loadingDialog.show();
        loadOrders(false);
        refreshOrders();
    }

    /**
     * Slides loadingLayout down by its own height over 500 ms; HideLoadingLayoutListener sets it
     * GONE when the animation ends. It runs only while the panel is shown and clears initialized
     * at once, so a later showOrderList can slide it back in.
     */
    final void showEmptyView() {
        if (fadeOutAnimation == null) {
            fadeOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
            fadeOutAnimation.setDuration(500);
            fadeOutAnimation.setFillAfter(true);
            fadeOutAnimation.setAnimationListener(new HideLoadingLayoutListener(this));
        }
        if (initialized) {
            loadingLayout.startAnimation(fadeOutAnimation);
            initialized = false;
        }
    }

    /**
     * Opens this screen and copies a non-empty trace_number extra from the calling activity's
     * intent; a non-activity context starts it without that extra.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ASendHomeOrder.class);
        if (context instanceof Activity) {
            if (((Activity) context).getIntent() != null) {
                String trace_number = ((Activity) context).getIntent().getStringExtra("trace_number");
                if (!TextUtils.isEmpty(trace_number)) {
                    intent.putExtra("trace_number", trace_number);
                }
            }
        }
        context.startActivity(intent);
    }

    /**
     * Sets the badges of the three status filters from the stat block; a null entity leaves them
     * unchanged, and allCountText is not set here.
     */
    public void updateStatCounts(OrderStatusStatEntity orderStat) {
        if (orderStat != null) {
            OrderStatusStatEntity.StatusStat stat = orderStat.getStat();
            CartUtils.showRedPoint(stat.getNoPayment(), firstCountText);
            CartUtils.showRedPoint(stat.getNoShipment(), secondCountText);
            CartUtils.showRedPoint(stat.getNoRecive(), thirdCountText);
        }
    }

    /**
     * Called only for fresh loads. For an empty list the ViewStub is inflated the first time and
     * kept in emptyView, since a stub can inflate only once; its button closes the screen. A
     * non-empty list hides the empty view if it was ever inflated.
     */
    public void showOrders(List<OrderItemEntity> orders) {
        if (orders.size() == 0) {
            if (emptyView == null) {
                emptyView = emptyStub.inflate();
                emptyView.findViewById(R.id.order_not_bu).setOnClickListener(new EmptyViewClickListener(this));
            }
            emptyView.setVisibility(View.VISIBLE);
        } else if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the adapter's latest item list to OrderListHelper.handleOrders; before any list is
     * reported, a click does nothing.
     */
    static class HandleOrdersClickListener implements View.OnClickListener {
        final ASendHomeOrder activity;

        HandleOrdersClickListener(ASendHomeOrder activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            if (this.activity.orderItems != null) {
                OrderListHelper.handleOrders(this.activity.mContext, this.activity.orderItems);
            }
        }
    }

    /**
     * When the adapter reports a change, only the status counts are fetched again; the list itself
     * is not reloaded here.
     */
    static class OrderChangeListener implements OrderListAdapter.OnChangeListener {
        final ASendHomeOrder activity;

        OrderChangeListener(ASendHomeOrder activity) {
            this.activity = activity;
        }

        @Override
        public void change() {
            this.activity.refreshOrders();
        }
    }

    static class BackClickListener implements View.OnClickListener {
        final ASendHomeOrder activity;

        BackClickListener(ASendHomeOrder activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            this.activity.finish();
        }
    }

    /**
     * Completes showEmptyView's slide-out by hiding the panel once the animation ends.
     */
    static class HideLoadingLayoutListener implements Animation.AnimationListener {
        final ASendHomeOrder activity;

        HideLoadingLayoutListener(ASendHomeOrder activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            this.activity.loadingLayout.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    static class EmptyViewClickListener implements View.OnClickListener {
        final ASendHomeOrder activity;

        EmptyViewClickListener(ASendHomeOrder activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            this.activity.finish();
        }
    }

    /**
     * Pull-down starts a fresh page-0 load for the current filter. Pull-up does nothing here;
     * later pages come from LoadMoreScrollListener.
     */
    static class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        final ASendHomeOrder activity;

        PullRefreshListener(ASendHomeOrder activity) {
            this.activity = activity;
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            this.activity.pageIndex = 0;
            ASendHomeOrder.loadOrdersOf(this.activity, false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        }
    }

    static class LoadMoreScrollListener implements AbsListView.OnScrollListener {
        final ASendHomeOrder activity;

        LoadMoreScrollListener(ASendHomeOrder activity) {
            this.activity = activity;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Acts only when scrolling stops (state 0, SCROLL_STATE_IDLE) with the last row
            // visible, for example getCount() 20 and last visible position 19. If the last reply
            // reported a next page, it bumps pageIndex and appends unless an append is already
            // pending, and shows the loading footer either way. With no pagination yet or no next
            // page, it shows the no-more-data footer.
            switch (scrollState) {
                case 0:
                    if (this.activity.listView.getLastVisiblePosition() == this.activity.listView.getCount() - 1) {
                        if (this.activity.paginationEntity != null && this.activity.paginationEntity.hasNextPage()) {
                            if (!this.activity.loading) {
                                this.activity.pageIndex++;
                                ASendHomeOrder.loadOrdersOf(this.activity, true);
                            }
                            this.activity.listView.setFootText(R.string.pull_to_refresh_loading_data);
                            break;
                        }
                        this.activity.listView.setFootText(R.string.pull_to_refresh_no_more_data);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    /**
     * Each filter listener clears the other three buttons itself; the callbacks this causes arrive
     * with isChecked false and are ignored.
     */
    static class AllFilterListener implements CompoundButton.OnCheckedChangeListener {
        final ASendHomeOrder activity;

        AllFilterListener(ASendHomeOrder activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Filter 0 reloads from page 0 and slides the bottom panel out before the other
            // buttons are cleared.
            if (isChecked) {
                this.activity.statusFilter = 0;
                this.activity.reloadOrders();
                this.activity.showEmptyView();
                this.activity.radioFirst.setChecked(false);
                this.activity.radioSecond.setChecked(false);
                this.activity.radioThird.setChecked(false);
            }
        }
    }

    static class NoPayFilterListener implements CompoundButton.OnCheckedChangeListener {
        final ASendHomeOrder activity;

        NoPayFilterListener(ASendHomeOrder activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                // Filter 1 reloads from page 0; this listener leaves the bottom panel as it is.
                this.activity.statusFilter = 1;
                this.activity.reloadOrders();
                this.activity.radioAll.setChecked(false);
                this.activity.radioSecond.setChecked(false);
                this.activity.radioThird.setChecked(false);
            }
        }
    }

    static class WaitShipFilterListener implements CompoundButton.OnCheckedChangeListener {
        final ASendHomeOrder activity;

        WaitShipFilterListener(ASendHomeOrder activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                // Filter 2 takes the same steps as the rb_all listener, but slides the panel out
                // after the other buttons are cleared.
                this.activity.statusFilter = 2;
                this.activity.reloadOrders();
                this.activity.radioFirst.setChecked(false);
                this.activity.radioAll.setChecked(false);
                this.activity.radioThird.setChecked(false);
                this.activity.showEmptyView();
            }
        }
    }

    static class WaitReceiptFilterListener implements CompoundButton.OnCheckedChangeListener {
        final ASendHomeOrder activity;

        WaitReceiptFilterListener(ASendHomeOrder activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                // Filter 3 takes the same steps as filter 2.
                this.activity.statusFilter = 3;
                this.activity.reloadOrders();
                this.activity.radioAll.setChecked(false);
                this.activity.radioFirst.setChecked(false);
                this.activity.radioSecond.setChecked(false);
                this.activity.showEmptyView();
            }
        }
    }

    /**
     * Adapter callback with the current items. At least one item slides the bottom panel in and
     * none slides it out; the list is also kept for the action button.
     */
    static class ItemsLoadedListener implements OrderListAdapter.OnItemsLoadedListener {
        final ASendHomeOrder activity;

        ItemsLoadedListener(ASendHomeOrder activity) {
            this.activity = activity;
        }

        @Override
        public void onItemsLoaded(ArrayList<OrderItemEntity> arrayList) {
            this.activity.orderItems = arrayList;
            if (this.activity.orderItems.size() >= 1) {
                this.activity.showOrderList();
            } else {
                this.activity.showEmptyView();
            }
        }
    }
}
