/*
 * Shows the signed-in user's orders for the merchant code saved in preferences, filtered by one of
 * four status tabs, with pull-down refresh and paging when a scroll stops at the bottom. Each list
 * or count request is built here and its reply comes back through onSuccess or onFailure, which
 * match it against the request object last stored in a field. mPageIndex, mOrderStatus,
 * loadingMore and pagination are shared by the scroll listener, the tab listeners and the reply
 * handlers to decide which page to ask for and whether to append or replace rows. A bottom pay bar
 * slides in when the adapter reports loaded items, and its button hands those items to
 * OrderListHelper.payAll. doInitData and doSetListener use views that doInitView looks up, so
 * doInitView has to run first.
 */
package cn.fenvonix.westore.ui.home.sendhome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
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
import cn.fenvonix.westore.common.prefs.UserPreference;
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

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * mUserId, mAccessToken, mContext and isGoToLogin are not declared here and are inherited from
 * UserAuthenticationActivity or its ancestors.
 */
public class ASendHomeOrderList extends UserAuthenticationActivity {
    private PullListView listView;
    private View emptyView;
    private ViewStub emptyViewStub;

    private PullToRefreshListView pullRefreshListView;

    private LoadingDialog mTHProgressDialog;
    private OrderListRequest orderListRequest;
    private OrderListAdapter orderAdapter;
    private OrderStatusStatRequest orderStatusStatRequest;
    private Animation showPayAnimation;
    private Animation hidePayAnimation;

    /**
     * Paging info from the latest successful list reply; it stays null until the first one
     * arrives, so scroll paging cannot start before then.
     */
    private PaginationEntity pagination;
    /**
     * Starts at 0 and is reset to 0 by every full reload. It goes up by one before a load-more
     * request and back down by one if that request fails.
     */
    private int mPageIndex = 0;
    /**
     * Tab filter sent with each list request: 0 all, 1 awaiting payment, 2 awaiting shipment, 3
     * awaiting receipt, as set by the tab listeners.
     */
    private int mOrderStatus = 0;
    private String mall_id;

    private RadioButton allRadio;
    private RadioButton noPayRadio;
    private RadioButton waitGoRadio;
    private RadioButton waitGoodsRadio;

    private TextView allText;
    private TextView noPayText;
    private TextView waitGoText;
    private TextView waitGoodsText;

    private RelativeLayout payLayout;
    private Button payAllButton;
    /**
     * Items last reported by the adapter's onItemsLoaded callback; null until the first report,
     * and the pay button does nothing while it is null.
     */
    private List<OrderItemEntity> orders;

    /**
     * True while a scroll-triggered page is in flight. It blocks a second increment of mPageIndex
     * and makes the reply append rows instead of replacing them.
     */
    private boolean loadingMore = false;
    /**
     * Records the state the bar was last sent to, so repeated show or hide calls do not restart
     * the slide.
     */
    private boolean payLayoutShown = false;
    @NonNull
    public static Intent buildIntent(Context context) {
        Intent intent = new Intent(context, ASendHomeOrderList.class);
        if (context instanceof Activity) {
            Intent hostIntent = ((Activity) context).getIntent();
            if (hostIntent != null) {
                String APPOINTMENT_NUMBER = hostIntent.getStringExtra("trace_number");
                if (!TextUtils.isEmpty(APPOINTMENT_NUMBER)) {
                    intent.putExtra("trace_number", APPOINTMENT_NUMBER);
                }
            }
        }
        return intent;
    }

    public static void start(Context context) {
        context.startActivity(buildIntent(context));
    }

    @Override
    public void doInitData() {

        super.doInitData();
        if (mTHProgressDialog == null) {
            mTHProgressDialog = LoadingDialog.create(this);
            mTHProgressDialog.setMessage(R.string.processing);
        }
        TextView title = (TextView) findViewById(R.id.titlebar_center_title);
        title.setText(R.string.mine_order_title);

        orderAdapter = new OrderListAdapter(this);
        orderAdapter.setOnItemsLoadedListener(new OrderListAdapter.OnItemsLoadedListener() {
            @Override
            public void onItemsLoaded(ArrayList<OrderItemEntity> orderIds) {
                orders = orderIds;
                // One or more reported items slide the pay bar in, and an empty list slides it
                // out.
                if (orders.size() >= 1) {
                    showPayLayout();
                } else {
                    hidePayLayout();
                }
            }
        });
        orderAdapter.setOnChangeListener(new OrderListAdapter.OnChangeListener() {
            @Override
            public void change() {
                // Asks for fresh counts whenever the adapter reports a change, so the tab badges
                // follow the list.
                requestOrderStatusStat();
            }
        });

        listView.setAdapter(orderAdapter);

        UserPreference userPreference = new UserPreference(this);
        mall_id = userPreference.getString("user_select_merchant_code", "");
        mTHProgressDialog.show();
        requestOrderList(false);
        requestOrderStatusStat();
    }

    /**
     * 开始请求订单列表数据
     */
    private void requestOrderList(boolean isLoadingMore) {
        // Set before the request is built so the reply handler knows whether to append or replace.
        loadingMore = isLoadingMore;
        // A new request object replaces the stored one, so a success reply to an older list
        // request no longer matches orderListRequest and its rows are not applied.
        orderListRequest = new OrderListRequest(this, mUserId, mAccessToken, mOrderStatus, mPageIndex);
        orderListRequest.addParam("mall_id", mall_id);
        orderListRequest.buildRequest();
    }

    public void refreshOrders() {
        this.mPageIndex = 0;
        this.mTHProgressDialog.show();
        // Rows of the previous filter are cleared at once, so they are not shown while the new
        // page loads.
        this.orderAdapter.mOrders.clear();
        this.orderAdapter.notifyDataSetChanged();
        this.requestOrderList(false);
    }

    private void requestOrderStatusStat() {
        orderStatusStatRequest = new OrderStatusStatRequest(this, mUserId, mAccessToken);
        orderStatusStatRequest.addParam("mall_id", mall_id);
        orderStatusStatRequest.buildRequest();
    }

    public void showStatusCounts(OrderStatusStatEntity entity) {
        // A null entity is ignored. Only the three pending counts get a badge; the all tab has
        // none.
        if (entity != null) {
            OrderStatusStatEntity.StatusStat statusStat = entity.getStat();
            int no_payment_count = statusStat.getNoPayment();
            int no_shipment_count = statusStat.getNoShipment();
            int no_recive_count = statusStat.getNoRecive();
            CartUtils.showRedPoint(no_payment_count, noPayText);
            CartUtils.showRedPoint(no_shipment_count, waitGoText);
            CartUtils.showRedPoint(no_recive_count, waitGoodsText);
        }
    }

    /**
     * 判空设置
     */
    public void updateEmptyView(List order) {
        // The stub is inflated only the first time the list is empty; later calls just toggle the
        // view it produced, because a ViewStub can be inflated only once.
        if (order.size() == 0) {
            if (emptyView == null) {
                emptyView = emptyViewStub.inflate();
                View order_not_bu = emptyView.findViewById(R.id.order_not_bu);
                order_not_bu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button inside the empty view closes this screen.
                        finish();
                    }
                });
            }
            emptyView.setVisibility(View.VISIBLE);
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getContentView() {
        return R.layout.a_send_home_order;
    }

    @Override
    public void doInitView() {
        super.doInitView();
        pullRefreshListView = (PullToRefreshListView) findViewById(R.id.order_scrollview);
        listView = pullRefreshListView.getmListView();
        emptyViewStub = (ViewStub) findViewById(R.id.vs);
        pullRefreshListView.setPullLoadEnabled(true);

        allRadio = (RadioButton) findViewById(R.id.rb_all);
        noPayRadio = (RadioButton) findViewById(R.id.rb_no_pay);
        waitGoRadio = (RadioButton) findViewById(R.id.rb_wait_go);
        waitGoodsRadio = (RadioButton) findViewById(R.id.rb_wait_goods);

        allText = (TextView) findViewById(R.id.tv_all);
        noPayText = (TextView) findViewById(R.id.tv_no_pay);
        waitGoText = (TextView) findViewById(R.id.tv_wait_go);
        waitGoodsText = (TextView) findViewById(R.id.tv_wait_goods);

        payLayout = (RelativeLayout) findViewById(R.id.order_pay_re);
        payAllButton = (Button) findViewById(R.id.order_pay_all_bu);

        payAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orders != null) {
                    OrderListHelper.payAll(mContext, orders);
                }
            }
        });
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down goes back to the first page without clearing the adapter, so old rows
                // stay until the reply replaces them.
                mPageIndex = 0;
                requestOrderList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // Runs when scrolling stops with the last row visible; with a count of 20,
                        // the check passes when position 19 is showing.
                        if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
                            // 加载更多数据
                            if (pagination != null && pagination.hasNextPage()) {
                                // If a page is already loading, only the footer text is set and no
                                // new request is sent, so mPageIndex is not advanced twice.
                                if (!loadingMore) {
                                    mPageIndex++;
                                    requestOrderList(true);
                                }
                                listView.setFootText(R.string.pull_to_refresh_loading_data);
                            } else {
                                listView.setFootText(R.string.pull_to_refresh_no_more_data);
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // 全部订单
        allRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the checked transition acts. Unchecking the other three fires their
                // listeners with false, which do nothing, so exactly one tab stays checked.
                if (isChecked) {
                    mOrderStatus = 0;
                    refreshOrders();
                    hidePayLayout();
                    noPayRadio.setChecked(false);
                    waitGoRadio.setChecked(false);
                    waitGoodsRadio.setChecked(false);
                }
            }
        });
        // 待付款
        noPayRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Unlike the other tabs, this one does not hide the pay bar; the bar then
                    // follows what the adapter reports for the new list.
                    mOrderStatus = 1;
                    refreshOrders();
                    allRadio.setChecked(false);
                    waitGoRadio.setChecked(false);
                    waitGoodsRadio.setChecked(false);
                }
            }
        });
        // 待发货
        waitGoRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mOrderStatus = 2;
                    refreshOrders();
                    noPayRadio.setChecked(false);
                    allRadio.setChecked(false);
                    waitGoodsRadio.setChecked(false);
                    hidePayLayout();
                }
            }
        });
        // 待收货
        waitGoodsRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mOrderStatus = 3;
                    refreshOrders();
                    allRadio.setChecked(false);
                    noPayRadio.setChecked(false);
                    waitGoRadio.setChecked(false);
                    hidePayLayout();
                }
            }
        });
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads the first page and the counts when the user comes back to this screen;
        // loadingMore is false, so the reply replaces the list.
        mTHProgressDialog.show();
        mPageIndex = 0;
        requestOrderList(false);
        requestOrderStatusStat();
    }

    @Override
    public void onSuccess(SecureModel request, Object result) {
        super.onSuccess(request, result);
        // The dialog and both pull states are closed on every reply, whichever request it belongs
        // to.
        mTHProgressDialog.dismiss();
        pullRefreshListView.onPullDownRefreshComplete();
        pullRefreshListView.onPullUpRefreshComplete();
        BaseEntity httpResult = (BaseEntity) result;
        // A reply code other than 200 shows the server message unless the base class has flagged a
        // login redirect.
        if (httpResult.getCode() != 200) {
            if (!isGoToLogin) {
                ThToast.showError(this, httpResult.getMessage());
            }
            // Undoes the page step of a failed load-more so the next scroll asks for the same page
            // again: at page 2, a scroll sets 3, the failure puts it back to 2.
            if (request == orderListRequest && loadingMore) {
                mPageIndex--;
                loadingMore = false;
            }
        } else {
            if (orderListRequest == request) {
                // The adapter is given the tab that is current when the reply arrives.
                orderAdapter.setOrderStatus(mOrderStatus);
                OrderListEntity listEntity = (OrderListEntity) result;
                // Replaced on every successful list reply, so hasNextPage always reflects the most
                // recent page.
                pagination = listEntity.getPagination();
                // Pages fetched by scrolling are appended and keep the empty view as it is. Any
                // other load replaces the whole list and re-evaluates the empty view. The flag is
                // cleared here, or on a failed reply, where the page index is also stepped back.
                if (loadingMore) {
                    orderAdapter.addData(listEntity.getOrder());
                    loadingMore = false;
                } else {
                    orderAdapter.setData(listEntity.getOrder());
                    updateEmptyView(listEntity.getOrder());
                }
            }
            else if (request == orderStatusStatRequest) {
                showStatusCounts((OrderStatusStatEntity) result);

            }
        }
    }

    @Override
    public void onFailure(SecureModel request, VolleyError error) {
        super.onFailure(request, error);
        mTHProgressDialog.dismiss();
        pullRefreshListView.onPullDownRefreshComplete();
        pullRefreshListView.onPullUpRefreshComplete();
        // A network failure rolls back a load-more the same way as an error code.
        if (request == orderListRequest && loadingMore) {
            mPageIndex--;
            loadingMore = false;
        }
    }

    private void showPayLayout() {
        if (showPayAnimation == null) {
            // Slides the bar from one own height below its place up into position over 500 ms;
            // fill-after keeps it at the end position. The animation is created once and reused.
            showPayAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0);
            showPayAnimation.setDuration(500);
            showPayAnimation.setFillAfter(true);
        }
        if (!payLayoutShown) {
            payLayout.setVisibility(View.VISIBLE);
            payLayout.startAnimation(showPayAnimation);
            payLayoutShown = true;
        }
    }

    private void hidePayLayout() {
        if (hidePayAnimation == null) {
            // Slides the bar down by its own height; the listener then sets it to GONE, so it no
            // longer takes touches or space.
            hidePayAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
            hidePayAnimation.setDuration(500);
            hidePayAnimation.setFillAfter(true);
            hidePayAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    payLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        if (payLayoutShown) {
            payLayout.startAnimation(hidePayAnimation);
            // The flag changes as soon as the slide starts, not when it ends, so a show call
            // during the slide runs at once.
            payLayoutShown = false;
        }

    }

    /**
     * Joins order ids with "_" and drops the trailing separator: ids 12 and 34 give "12_34_" and
     * then "12_34". A null or empty list gives "".
     */
    private String joinOrderIds(List<OrderItemEntity> orders) {
        String result = "";
        if (orders != null && orders.size() > 0) {
            for (OrderItemEntity s : orders) {
                result += s.getOrder_id() + "_";
            }

            // A single id such as 5 gives "5_", whose length 2 passes this check and is trimmed to
            // "5".
            if (result.length() > 1) {
                result = result.substring(0, result.length() - 1);
            }
        }
        return result;
    }

}
