/*
 * Shows the signed-in user's orders for one status as a paged, pull-to-refresh list and lets the
 * user select unpaid orders and pay for them. requestOrderList sends an OrderListRequest for the
 * current page. Its reply arrives in onSuccess or onFailure, which either replace orderList or
 * append to it, then pass the orders to the adapter. Scrolling near the end raises page and loads
 * the next page. Selection changes from the adapter slide a pay bar in or out. Its button sends a
 * SubmitRequest, and that request's success runs goToPay, which opens one of three payment
 * screens. The static needRefresh flag, checked in onStart, makes the list reload from page 0 when
 * the screen comes back.
 */
package cn.fenvonix.westore.ui.mine.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.log.AppLog;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.MessageUtils;
import cn.fenvonix.thbase.ui.pulltorefresh.PullListView;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListView;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.common.CartRequests;
import cn.fenvonix.westore.common.util.SkuUtils;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.OrderGoodsItemEntity;
import cn.fenvonix.westore.models.entity.element.OrderItemEntity;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;
import cn.fenvonix.westore.models.entity.order.OrderListEntity;
import cn.fenvonix.westore.models.entity.order.OrderSubmitEntity;
import cn.fenvonix.westore.models.order.OrderListRequest;
import cn.fenvonix.westore.models.request.SubmitRequest;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.home.MainActivityNew;
import cn.fenvonix.westore.ui.home.ShopFragmentNew;
import cn.fenvonix.westore.ui.home.sendhome.SendHomeActivity;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on the superclass for mUserId, mAccessToken, isGoToLogin, mTHProgressDialog,
 * setIsUpScrollViewAble and the request callbacks.
 */
public class OrderListActivity extends UserAuthenticationActivity {

    // 回到页面时是否需要重新加载
    public static boolean needRefresh = false;
    /**
     * Read from the intent extra "order_stadus". A missing extra gives 0, which selects the
     * all-orders title. The value is also sent with every list request and given to the adapter.
     */
    private int orderStatus;
    private RelativeLayout loadErrorLayout;
    private Button reloadButton;
    private PullToRefreshListView refreshListView;
    private RelativeLayout emptyLayout;
    private RelativeLayout payLayout;
    private Button payAllButton;
    private Button goShoppingButton;
    private PullListView listView;
    private OrderListAdapter adapter;
    /**
     * Holds only the latest list request. The callbacks compare the incoming request with it by
     * identity, which tells a list reply apart from a submit reply.
     */
    private OrderListRequest orderListRequest;
    private SubmitRequest submitRequest;
    // 显示列表
    private OrderListEntity orderList;
    // 动画（支付栏消失动画）
    private Animation hideAnimation;
    // 动画（支付栏出现动画）
    private Animation showAnimation;
    // 选中的订单
    private List<OrderItemEntity> selectedOrders;
    /**
     * Zero-based page index. It is raised before a next-page request and lowered again when that
     * request fails, so it always points at the last page that loaded.
     */
    private int page = 0;
    // 支付栏是否显示
    private boolean payBarShown = false;
    /**
     * Set while a list request is in flight so the scroll listener does not fire overlapping
     * next-page requests.
     */
    private boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first: it sets the content view and assigns refreshListView, which
        // initRefresh and initLoadError both use.
        initViews();
        initRefresh();
        initLoadError();
        // When the superclass has set isGoToLogin, no request is sent here. Instead needRefresh is
        // set, so onStart loads the list once the activity is not finishing.
        if (!isGoToLogin) {
            requestOrderList();
            needRefresh = false;
            mTHProgressDialog.show();
        } else {
            needRefresh = true;
        }
    }

    private void initViews() {
        // The dialog is created here because onCreate shows it right after initViews returns.
        mTHProgressDialog = LoadingDialog.create(this);
        mTHProgressDialog.setMessage(R.string.loading);
        View view = getLayoutInflater().inflate(R.layout.activity_order, null);
        setContentView(view);
        view.findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView titleText = (TextView) view.findViewById(R.id.titlebar_center_title);
        orderStatus = getIntent().getIntExtra("order_stadus", 0);
        if (orderStatus == 1) {
            titleText.setText(R.string.order_not_pay_title);
        } else if (orderStatus == 2) {
            titleText.setText(R.string.order_payed_title);
        } else if (orderStatus == 3) {
            titleText.setText(R.string.order_sended_title);
        } else if (orderStatus == 4) {
            titleText.setText(R.string.order_feedback_title);
        }else {
            titleText.setText(R.string.order_all_title);
        }
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.order_scrollview);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.order_has_not_re);
        goShoppingButton = (Button) view.findViewById(R.id.order_not_bu);

        payLayout = (RelativeLayout) view.findViewById(R.id.order_pay_re);
        payAllButton = (Button) view.findViewById(R.id.order_pay_all_bu);
        // The join result is not used again here. The reply is matched against submitRequest in
        // onSuccess, which then runs goToPay. Before the adapter reports any selection,
        // selectedOrders is null and a tap does nothing.
        payAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedOrders != null) {
                    String order_ids = joinOrderIds(selectedOrders);
                    submitRequest = CartRequests.requestSubmit(OrderListActivity.this, order_ids, mUserId, mAccessToken);
                    mTHProgressDialog.show();
                }
            }
        });

        listView = refreshListView.getmListView();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 如果滑到最后且还有下页则加载下页数据
                if (firstVisibleItem + visibleItemCount >= totalItemCount - 5 && orderList != null) {
                    PaginationEntity pagination = orderList.getPagination();
                    if (pagination != null && pagination.hasNextPage()) {
                        if (!isLoading) {
                            page++;
                            requestOrderList();
                        }
                        listView.setFootText(R.string.pull_to_refresh_loading_data);
                    } else {
                        listView.setFootText(R.string.pull_to_refresh_no_more_data);
                    }
                }

                // Enables the back-to-top control once the first visible row index is 2 or more.
                // onUpScrollViewClick handles its tap.
                if (firstVisibleItem >= 2) {
                    setIsUpScrollViewAble(true);
                } else {
                    setIsUpScrollViewAble(false);
                }
            }
        });
        adapter = new OrderListAdapter(this);
        adapter.setmShowOrderStadus(orderStatus);
        adapter.setmSizeChangeLisener(new OrderListAdapter.OnSizeChangeLisener() {
            @Override
            public void onSizeChange(int statusid) {
                // The adapter reports 0 when its list has emptied. Clearing orderList makes
                // showList switch to the empty layout.
                if (statusid == 0) {
                    orderList = null;
                    showList(true);
                }
            }
        });
        adapter.setmSelectSizeChangeLisener(new OrderListAdapter.OnSelectSizeChangeLisener() {
            @Override
            public void onSelectSizeChange(ArrayList<OrderItemEntity> list) {
                // Replaces the selection with the adapter's list on every change. The pay bar
                // shows for one or more selected orders and hides for none.
                selectedOrders = list;
                if (selectedOrders.size() >= 1) {
                    OrderListActivity.this.showPayBar();
                } else {
                    OrderListActivity.this.hidePayBar();
                }
            }
        });
        listView.setAdapter(adapter);

        goShoppingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Which screen opens depends on the application-wide isSendHome flag. The main
                // screen gets the shop fragment's class name as its "cls" extra.
                if (WestoreApplication.getInstance().isSendHome()) {
                    startActivity(new Intent(OrderListActivity.this, SendHomeActivity.class));
                } else {
                    Intent intent = new Intent(OrderListActivity.this, MainActivityNew.class);
                    intent.putExtra("cls", ShopFragmentNew.class.getName());
                    startActivity(intent);
                }
            }
        });
    }

    // 显示列表，或显示加载失败页面
    private void showList(boolean isShow) {
        // true shows the empty layout or the list, depending on whether orderList holds any order.
        // false shows the load-error layout and hides both of the others.
        if (isShow) {
            loadErrorLayout.setVisibility(View.GONE);
            if (orderList == null || orderList.getOrder() == null || orderList.getOrder().size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                refreshListView.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                refreshListView.setVisibility(View.VISIBLE);
            }
        } else {
            loadErrorLayout.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    private boolean containsDPurchase(List<OrderItemEntity> orders) {
        boolean isCP = false;
        boolean isDP = false;
        // With null or a single order, the loop is skipped and the method returns false even when
        // SkuUtils.c matches. goToPay therefore sends a single order to its one-order branch. For
        // two orders where one matches c, it returns true.
        if (orders != null && orders.size() > 1) {
            for (OrderItemEntity item : orders) {
                if (SkuUtils.c(item.getSource())) {
                    if (!isDP) {
                        isDP = true;
                    }
                } else {
                    if (!isCP) {
                        isCP = true;
                    }
                }
            }
        }

        if (isDP) {
            return true;
        } else {
            return false;
        }
    }

    // 用 "_" 连接订单号
    private String joinOrderIds(List<OrderItemEntity> orders) {
        // Example: ids 12 and 34 build "12_34_", and the last character is cut to give "12_34". A
        // null or empty list returns "".
        String ids = "";
        if (orders != null && orders.size() > 0) {
            for (OrderItemEntity item : orders) {
                ids = ids + item.getOrder_id() + "_";
            }
            if (ids.length() > 1) {
                ids = ids.substring(0, ids.length() - 1);
            }
        }
        return ids;
    }

    // 设置下拉刷新
    private void initRefresh() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Pull-down is disabled until a callback turns it back on, which blocks a second
                // pull while one is pending. Setting page to 0 makes the reply replace the list.
                refreshListView.setPullRefreshEnabled(false);
                page = 0;
                requestOrderList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {

            }
        });
    }

    private void initLoadError() {
        loadErrorLayout = (RelativeLayout) findViewById(R.id.load_err_re);
        reloadButton = (Button) findViewById(R.id.reload_bu);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With orderList cleared, onSuccess replaces the list instead of appending to it,
                // whatever page holds.
                orderList = null;
                requestOrderList();
                mTHProgressDialog.show();
            }
        });
    }

    // 出现动画
    private void showPayBar() {
        if (showAnimation == null) {
            // Slides the bar up from one own-height below into place over 500 ms. fillAfter keeps
            // it at the end position.
            showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            showAnimation.setDuration(500);
            showAnimation.setFillAfter(true);
        }

        // payBarShown stops the animation from restarting on every selection change while the bar
        // is already up.
        if (!payBarShown) {
            payLayout.setVisibility(View.VISIBLE);
            payLayout.startAnimation(showAnimation);
            payBarShown = true;
        }
    }

    // 消失动画
    private void hidePayBar() {
        if (hideAnimation == null) {
            // Slides the bar down by its own height. The listener sets it to GONE only after the
            // slide ends, so it stays visible while moving.
            hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
            hideAnimation.setDuration(500);
            hideAnimation.setFillAfter(true);
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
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

        // Only animates when the bar is shown, so repeat calls such as the one in onStart have no
        // effect.
        if (payBarShown) {
            payLayout.startAnimation(hideAnimation);
            payBarShown = false;
        }
    }

    // 请求订单列表数据
    private void requestOrderList() {
        // Each call replaces the tracked request, so only the newest reply counts as list data.
        // isLoading stays true until a callback clears it.
        orderListRequest = new OrderListRequest(this, mUserId, mAccessToken, orderStatus, page);
        orderListRequest.buildRequest();
        isLoading = true;
    }

    // 取消请求
    private void cancelRequests() {
        // Only the list request is cancelled here; a submit request is not.
        if (orderListRequest != null) {
            orderListRequest.cancel();
        }
        refreshListView.onRefreshComplete();
    }

    @Override
    public void onSuccess(SecureModel request, Object result) {
        // The dialog is null only after onDestroy, so replies that arrive late return here without
        // touching views.
        if (mTHProgressDialog == null) {
            return;
        }
        mTHProgressDialog.dismiss();
        refreshListView.onRefreshComplete();
        refreshListView.setPullRefreshEnabled(true);
        // A non-200 list reply undoes the page raise, clamped at 0. For example, page 2 becomes 1,
        // and page 0 becomes -1, which is reset to 0.
        if (orderListRequest == request && ((BaseEntity) result).getCode() != 200) {
            isLoading = false;
            page--;
            if (page < 0) {
                page = 0;
            }
        }
        if (((BaseEntity) result).getCode() == 200) {
            if (orderListRequest == request) {
                OrderListEntity card = (OrderListEntity) result;
                if (card != null) {
                    // For pages after the first, with a list already present, the reply's orders
                    // are added at the end and the newer pagination is taken. Otherwise the reply
                    // becomes the whole list.
                    if (page != 0 && orderList != null && orderList.getOrder() != null) {
                        orderList.getOrder().addAll(orderList.getOrder().size(), card.getOrder());
                        orderList.setPagination(card.getPagination());
                    } else {
                        orderList = card;
                    }

                    adapter.setData(orderList.getOrder());
                    // After a first-page load, the list jumps back to the top.
                    if (page == 0) {
                        listView.setSelection(0);
                    }
                }
                isLoading = false;
                OrderListActivity.this.showList(true);
            } else if (submitRequest == request) {
                goToPay();
            }
        } else if (!isGoToLogin) {
            // The server message is shown for any non-200 reply unless isGoToLogin is set.
            MessageUtils.showToast(this, ((BaseEntity) result).getMessage());
        }
    }

    private void goToPay() {
        // Three routes. When containsDPurchase is true, each order goes to the multi-way payment
        // screen. A single order goes to OrderPayActivity with its own details. Several orders go
        // to OrderPayActivity with joined ids and a summed amount.
        if (containsDPurchase(selectedOrders)) {
            ArrayList<OrderSubmitEntity.SubOrder> subOrders = new ArrayList<OrderSubmitEntity.SubOrder>();
            for (OrderItemEntity entity : selectedOrders) {
                OrderSubmitEntity.SubOrder subOrder = new OrderSubmitEntity.SubOrder();
                subOrder.setSub_order_no(entity.getSub_order_no());
                subOrder.setOrder_no(entity.getOrder_no());
                subOrder.setTotal_pay_amount("" + entity.getTotal_pay_amount());
                subOrder.setMerchant_type("" + entity.getSource());
                subOrder.setOrder_pay_card(entity.getOrder_pay_card());
                // Sums the quantities of all goods in the order. For example, goods of 2 and 3
                // give 5.
                int quantity = 0;
                for (OrderGoodsItemEntity ogie : entity.getGoods()) {
                    quantity += ogie.getQuantity();
                }
                subOrder.setGoods_quantity(quantity);
                subOrders.add(subOrder);
            }

            ActivityPayMoreWay.start(mContext, subOrders);

        } else if (selectedOrders.size() == 1) {
            // 只有一个子单的情况
            OrderItemEntity orderItemEntity = selectedOrders.get(0);
            int isDPurchase = 0;
            // isDPurchase is 1 only when the order has a goods list and SkuUtils.c accepts its
            // source.
            if (selectedOrders.get(0).getGoods() != null && SkuUtils.c(orderItemEntity.getSource())) {
                isDPurchase = 1;
            }
            int order_type = orderItemEntity.getOrder_type();
            int bank = 0;// 支付方式
            // Derived from order_type: 1 gives 2, 3 gives 6, and any other type leaves 0.
            if (order_type == 1) {
                bank = 2;
            } else if (order_type == 3) {
                bank = 6;
            }
            OrderPayActivity.start(mContext, orderItemEntity.getOrder_no(), orderItemEntity.getSub_order_no(), "" + orderItemEntity.getOrder_id(), orderItemEntity.getTotal_pay_amount(), isDPurchase, bank,orderItemEntity.getOrder_pay_card());
        } else {
            if (selectedOrders.size() > 1) {
                // 多个子单的情况，所有子单都支持银行卡支付时才开启
                int pay_card = 1;
                for (OrderItemEntity orderItemEntity : selectedOrders) {
                    if (orderItemEntity.getOrder_pay_card() == 0) {
                        pay_card = 0;
                        break;
                    }
                }
                String order_ids = "";
                double amount = 0;
                // Ids are joined with "_" as in joinOrderIds, and amounts are summed as doubles.
                // For example, 10.5 and 4.5 give 15.0.
                for (OrderItemEntity entity : selectedOrders) {
                    order_ids += entity.getOrder_id() + "_";
                    amount += entity.getTotal_pay_amount();
                }
                // Safe to trim here because this branch has at least two orders, so the string
                // ends with "_".
                order_ids = order_ids.substring(0, order_ids.length() - 1);
                OrderPayActivity.start(mContext, order_ids, amount, pay_card);
            }
        }
    }

    @Override
    public void onFailure(SecureModel request, VolleyError error) {
        if (mTHProgressDialog == null) {
            return;
        }
        mTHProgressDialog.dismiss();
        // isLoading is cleared for any failed request, but page is only rolled back when the
        // failed one is the list request.
        isLoading = false;
        AppLog.log(error.getMessage());
        refreshListView.onRefreshComplete();
        refreshListView.setPullRefreshEnabled(true);
        if (orderListRequest == request) {
            page--;
            if (page < 0) {
                page = 0;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads from page 0 when needRefresh was set, either in onCreate or from outside through
        // the static flag. The pay bar is hidden and the flag cleared so the reload runs once.
        if (!isFinishing() && needRefresh) {
            page = 0;
            requestOrderList();
            hidePayBar();
            payBarShown = false;
            mTHProgressDialog.show();
            needRefresh = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending list request. The dialog is then set to null so later callbacks
        // return early.
        cancelRequests();
        if (mTHProgressDialog != null) {
            mTHProgressDialog.dismiss();
            mTHProgressDialog = null;
        }
    }

    @Override
    public void onUpScrollViewClick() {
        // Triggered by the back-to-top control enabled in the scroll listener.
        listView.setSelection(0);
    }

}
