/*
 * Shows one tab of an order list: a pull-to-refresh list of orders whose rows offer pay, cancel,
 * confirm-receipt, logistics, delete, comment and buy-again actions, plus a bar that slides in to
 * pay all selected orders at once. Subclasses supply only a tab key and a presenter; row buttons
 * pass the row position to the presenter, and the OrderListUi callbacks (onItemAdded,
 * onPageChanged, onStatusChanged and others) update the views. The host activity is cast to both
 * OrderListActivityNew and OrderFilterCallback, so it must implement both. The fragment reads auth
 * and filter state from the host and reports its tab key and page size back to it. orderListEntity
 * holds the latest loaded page and drives both the empty-state layout and next-page loading on
 * scroll.
 */
package cn.fenvonix.westore.ui.mine.order.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.ui.pulltorefresh.PullListView;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListView;
import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.common.ErrorHandler;
import cn.fenvonix.westore.common.badge.CartUtils;
import cn.fenvonix.westore.common.badge.OrderListHelper;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.OrderGoodsItemEntity;
import cn.fenvonix.westore.models.entity.element.OrderItemEntity;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;
import cn.fenvonix.westore.models.entity.order.OrderListEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;
import cn.fenvonix.westore.ui.home.MainActivityNew;
import cn.fenvonix.westore.ui.home.ShopFragmentNew;
import cn.fenvonix.westore.ui.home.sendhome.SendHomeActivity;
import cn.fenvonix.westore.ui.mine.order.LogisticsActivity;
import cn.fenvonix.westore.ui.mine.order.OrderDetailActivity;
import cn.fenvonix.westore.ui.mine.order.OrderGoodsAdapter2;
import cn.fenvonix.westore.ui.mine.order.comment.order.OrderCommentActivity;
import cn.fenvonix.westore.ui.mine.order.list.rebuy.ReBuyHandlerFactory;
import cn.fenvonix.westore.ui.mine.order.list.rebuy.ReBuyListener;

import com.android.volley.VolleyError;

import java.util.List;

/**
 * Concrete tabs implement getTabKey, used as the key in every host filter call, and
 * createPresenter; all view handling lives in this class.
 */
public abstract class OrdinaryShopAndDaoJiaCommonFragment extends Fragment implements OrderListFragment, OrderListContract.OrderListUi<OrderItemEntity> {

    /**
     * The row layout id doubles as the key under which each row stores its OrderViewHolder.
     * View.setTag(int, Object) requires an application resource id as the key, and a layout id
     * meets that.
     */
    public static final int orderItemLayoutId = R.layout.listview_order_item;
    public RelativeLayout noOrderLayout;
    public Button payAllButton;
    public Button noOrderButton;
    public View payLayout;
    public View rootView;
    public PullToRefreshListView refreshListView;
    public RelativeLayout loadErrorLayout;
    public Button reloadButton;
    /**
     * Built lazily on first show or hide and then reused, so the hide listener is attached only
     * once.
     */
    public Animation showPayAnimation, hidePayAnimation;
    public PullListView listView;
    /**
     * Status filter for this tab, set by loadOrders. getView shows row check boxes only when it is
     * 1.
     */
    public int mOrderStatus;
    /**
     * Null until the first page arrives, and reset to null when page 0 is announced. The scroll
     * listener reads pagination from it, and changeUIModel reads the order list from it.
     */
    public OrderListEntity orderListEntity;
    public LoadingDialog mTHProgressDialog;
    /**
     * Created in initView, so callbacks that use it without a null check assume onCreateView has
     * already run.
     */
    public OrdersAdapter orderAdapter;
    public OrderListContract.OrderListView presenter;
    /**
     * Both showPayLayout and hidePayLayout check this flag, so repeated calls do not restart the
     * slide animation.
     */
    public boolean payLayoutVisible = false;

    public OrdinaryShopAndDaoJiaCommonFragment() {
        super();
        // The presenter is created in the superclass constructor, which runs before any subclass
        // field initializers, so createPresenter must not depend on subclass fields.
        this.presenter = createPresenter();
    }


    /**
     * Queries only when the fragment is attached and the host reports an authenticated user. The
     * tab's filter state supplies both query flags, so a filtered tab also closes the pay bar
     * first.
     */
    @Override
    public void refresh() {
        if (getActivity() != null) {
            OrderListActivityNew activity = (OrderListActivityNew) getActivity();
            if (activity.isAuth()) {
                boolean refresh = activity.isFiltered(getTabKey());
                if (refresh) {
                    hidePayLayout();
                    payLayoutVisible = false;
                }
                // Pull-down elsewhere passes (true, false) and the reload button passes (true,
                // true); here both flags follow the filter state.
                presenter.queryOrders(refresh, refresh);
            }
        }
    }

    public abstract String getTabKey();

    public abstract OrderListContract.OrderListView createPresenter();

    @Override
    public void onLoadStart() {
        // Only redraws; the rows come from the list passed to setData.
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFinish() {
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadEmpty() {
        // Unlike onLoadStart and onLoadFinish, this one tolerates an adapter that has not been
        // created yet.
        if (orderAdapter != null) {
            orderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemsLoaded(List<OrderItemEntity> items) {
        // Skipped while detached, because getActivity would return null.
        if (isAdded()) {
            OrderListHelper.handleOrders(getActivity(), items);
        }
    }

    @Override
    public void loadOrders(long id, String tag, int status) {
        // The status is stored before the refresh so that getView applies the new tab's check-box
        // rule to the rows that come back. setQuery must also come before refresh so that the
        // query uses the new parameters.
        this.mOrderStatus = status;
        presenter.setQuery(id, tag, status);
        refresh();
    }

    private void showPayLayout() {
        if (showPayAnimation == null) {
            // The bar starts a full bar height below its place (1.0 relative to self on the y
            // axis) and slides up to 0 over 500 ms. fillAfter keeps it at the end position.
            showPayAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0);
            showPayAnimation.setDuration(500);
            showPayAnimation.setFillAfter(true);
        }
        if (!payLayoutVisible) {
            payLayout.setVisibility(View.VISIBLE);
            payLayout.startAnimation(showPayAnimation);
            payLayoutVisible = true;
        }
    }

    /**
     * This is the reverse slide, from 0 down to one bar height. The view is only set to GONE when
     * the animation ends, so the slide stays visible while it runs.
     */
    private void hidePayLayout() {
        if (hidePayAnimation == null) {
            hidePayAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f);
            hidePayAnimation.setDuration(500);
            hidePayAnimation.setFillAfter(true);
            hidePayAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    payLayout.setVisibility(View.GONE);
                }
            });
        }

        if (payLayoutVisible) {
            payLayout.startAnimation(hidePayAnimation);
            payLayoutVisible = false;
        }
    }

    /**
     * Looks up every view and wires all listeners. It must run before any presenter callback
     * touches the views, which onCreateView ensures by calling it on first creation.
     */
    private void initView(View root) {
        mTHProgressDialog = LoadingDialog.create(getActivity());
        mTHProgressDialog.setMessageRes(R.string.loading);

        refreshListView = (PullToRefreshListView) root.findViewById(R.id.order_scrollview);
        noOrderLayout = (RelativeLayout) root.findViewById(R.id.order_has_not_re);
        noOrderButton = (Button) root.findViewById(R.id.order_not_bu);
        payLayout = root.findViewById(R.id.order_pay_re);
        payAllButton = (Button) root.findViewById(R.id.order_pay_all_bu);
        payAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter works out which orders are selected; the fragment passes no
                // positions.
                presenter.paySelectedOrders();
            }
        });
        // The scroll listener and adapter go on the inner list of the pull-to-refresh wrapper, not
        // on the wrapper itself.
        listView = refreshListView.getmListView();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // request the next page once the list is within five items of its end
                if ((firstVisibleItem + visibleItemCount) >= (totalItemCount - 5) && orderListEntity != null) {
                    // For example, 20 rows with 6 visible from index 9 gives 9 + 6 = 15 >= 20 - 5,
                    // so the next page is requested. Lists of 5 rows or fewer always meet the
                    // test. It is checked on every scroll callback while near the end.
                    PaginationEntity pagination = orderListEntity.getPagination();
                    if (pagination != null && pagination.hasNextPage()) {
                        presenter.loadNextPage();
                        listView.setFootText(R.string.pull_to_refresh_loading_data);
                    } else {
                        listView.setFootText(R.string.pull_to_refresh_no_more_data);
                    }
                }

                // Once the first visible row index is 2 or more, a FloatOverlayerActivity host is
                // told to enable its scroll-up control. onUpScrollViewClick then jumps back to row
                // 0.
                if (firstVisibleItem >= 2) {
                    if (getActivity() instanceof FloatOverlayerActivity) {
                        ((FloatOverlayerActivity) getActivity()).setIsUpScrollViewAble(true);
                    }
                } else {
                    if (getActivity() instanceof FloatOverlayerActivity) {
                        ((FloatOverlayerActivity) getActivity()).setIsUpScrollViewAble(false);
                    }
                }
            }
        });

        orderAdapter = new OrdersAdapter(getActivity());
        listView.setAdapter(orderAdapter);
        noOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current activity is finished before the home screen is started. The branch
                // depends on whether the application reports running in the foreground.
                if (OrdinaryShopAndDaoJiaCommonFragment.this.isAdded()) {
                    OrdinaryShopAndDaoJiaCommonFragment.this.getActivity().finish();
                    if (WestoreApplication.getWestoreApplication().isRunningInForeground()) {
                        startActivity(new Intent(getActivity(), SendHomeActivity.class));
                    } else {
                        // Opens MainActivityNew with the "cls" extra naming ShopFragmentNew.
                        Intent homeIntent = new Intent(getActivity(), MainActivityNew.class);
                        homeIntent.putExtra("cls", ShopFragmentNew.class.getName());
                        startActivity(homeIntent);
                    }
                }
            }
        });

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Further pulls are disabled before the query is issued, so a second pull-down
                // cannot start another query meanwhile.
                refreshListView.setPullRefreshEnabled(false);
                presenter.queryOrders(true, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        loadErrorLayout = (RelativeLayout) root.findViewById(R.id.load_err_re);
        reloadButton = (Button) root.findViewById(R.id.reload_bu);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload button on the error layout passes true for both query flags.
                presenter.queryOrders(true, true);
            }
        });
    }

    @Override
    public void onRequestError(SecureModel model, VolleyError error) {
        // Error handling needs an attached activity, so errors that arrive while detached are
        // dropped.
        if (isAdded()) {
            new ErrorHandler().handle(getActivity(), model, error);
        }
    }

    @Override
    public void onPageChanged(int pageIndex, int pageSize) {
        // Page 0 means a new list: the old entity is discarded and changeUIModel shows the empty
        // state until onItemAdded supplies data. Every page change, whatever its index, reports
        // the page size to the host under this tab's key.
        if (pageIndex == 0) {
            orderListEntity = null;
            changeUIModel(true);
        }
        if (getActivity() instanceof OrderFilterCallback) {
            ((OrderFilterCallback) getActivity()).setOption(getTabKey(), pageSize);
        }
    }

    @Override
    public void onRefreshDone(boolean refresh) {
        // true shows the loading dialog with the progress_loading text; false dismisses it and
        // ends the pull-to-refresh spinner.
        if (isAdded() && mTHProgressDialog != null) {
            if (refresh) {
                mTHProgressDialog.setMessageRes(R.string.progress_loading);
                mTHProgressDialog.show();
            } else {
                mTHProgressDialog.dismiss();
                refreshListView.onRefreshComplete();//当请求结束后，不论成功或失败，right now
            }
        }
    }

    @Override
    public void onItemAdded(Object item) {
        // The item must be an OrderListEntity, or the cast throws. The adapter receives the
        // entity's own order list, not a copy made here.
        this.orderListEntity = (OrderListEntity) item;
        this.orderAdapter.setData(orderListEntity.getOrder());
        if (getActivity() instanceof OrderFilterCallback) {
            OrderFilterCallback callback = (OrderFilterCallback) getActivity();
            // A filtered tab jumps back to the first row. The checked flag that onCreateView set
            // to true for this tab is then cleared.
            if (callback.isFiltered(getTabKey())) {
                listView.setSelection(0);
            }
            callback.setChecked(getTabKey(), false);
        }
        changeUIModel(true);
    }

    @Override
    public void onItemRemoved(Object item) {
        if (isAdded()) {
            // The item must be a BaseEntity. Only its message is shown; the list itself is not
            // changed here.
            ThToast.showError(getActivity(), ((BaseEntity) item).getMessage());
        }
    }

    @Override
    public void onSelectionChanged(boolean selected, String total) {
        // When selected, the dialog shows the total string as its message. Otherwise this behaves
        // like onRefreshDone(false).
        if (isAdded() && mTHProgressDialog != null) {
            if (selected) {
                mTHProgressDialog.setMessage(total);
                mTHProgressDialog.show();
            } else {
                mTHProgressDialog.dismiss();
                refreshListView.onRefreshComplete();//当请求结束后，不论成功或失败，right now
            }
        }
    }

    @Override
    public void onMessage(String msg) {
        // The toast needs an attached activity, but the adapter redraw below runs either way.
        if (isAdded()) {
            ThToast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStatusChanged(int status) {
        // For example, 2 shows the pay bar, while 0 or any negative value hides it.
        if (status > 0) {
            showPayLayout();
        } else {
            hidePayLayout();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter's context follows attachment: it is set on attach and cleared to null on
        // detach.
        presenter.setContext(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.setContext(null);
    }

    /**
     * Shows one of three states. Success with a non-empty order list shows the list. Success with
     * a null entity or an empty list shows the no-order layout. Failure shows the error layout.
     * Every call shown here passes true.
     */
    private void changeUIModel(boolean success) {
        if (success) {
            loadErrorLayout.setVisibility(View.GONE);

            if (orderListEntity != null) {
                List<OrderItemEntity> order = orderListEntity.getOrder();
                if (order != null && order.size() != 0) {
                    noOrderLayout.setVisibility(View.GONE);
                    refreshListView.setVisibility(View.VISIBLE);
                } else {
                    noOrderLayout.setVisibility(View.VISIBLE);
                    refreshListView.setVisibility(View.GONE);
                }
            } else {
                noOrderLayout.setVisibility(View.VISIBLE);
                refreshListView.setVisibility(View.GONE);
            }
        } else {
            loadErrorLayout.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
            noOrderLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across calls, so the views, adapter and scroll state survive. Only
        // the first creation wires the views and registers this fragment with the host as its
        // presenter and as checked.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shopping_order_list, container, false);
            initView(rootView);

            ((OrderFilterCallback) getActivity()).setChecked(getTabKey(), true);
            ((OrderFilterCallback) getActivity()).setPresenter(this);
        }
        // A cached view may still be inside its previous container. Adding a view that already has
        // a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) parent.removeView(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any order selection is cleared each time the fragment resumes.
        presenter.clearSelection();
    }

    @Override
    public void onUpScrollViewClick() {
        listView.setSelection(0);
    }

    /**
     * Looks up each row's views once. The constructor stores the holder as a keyed tag, leaving
     * the row's plain tag free for the position that getView sets.
     */
    public static class OrderViewHolder {
        public ImageView icon;
        public TextView tvTitle;
        public TextView moneyText;
        public TextView totalText;
        public CheckBox checkBox;
        public TextView statusText;
        public Button cancelButton;
        public Button buyButton;
        public Button commentButton;
        public Button deleteButton;
        public ViewGroup checkLayout;
        public ListView goodsList;
        public Button logisticsButton;
        public ViewGroup checkContainer;
        public Button buyAgainButton;
        public TextView titleHint;

        public OrderViewHolder(View itemView) {
            icon = (ImageView) itemView.findViewById(R.id.ivIcon);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            titleHint = (TextView) itemView.findViewById(R.id.tvTitleHint);
            statusText = (TextView) itemView.findViewById(R.id.order_status);
            moneyText = (TextView) itemView.findViewById(R.id.money_text);
            goodsList = (ListView) itemView.findViewById(R.id.goods_list);
            cancelButton = (Button) itemView.findViewById(R.id.order_cancel_bu);
            buyAgainButton = (Button) itemView.findViewById(R.id.order_buy_re);
            buyButton = (Button) itemView.findViewById(R.id.order_buy_bu);
            checkLayout = (ViewGroup) itemView.findViewById(R.id.order_check_layout);
            checkBox = (CheckBox) itemView.findViewById(R.id.order_check);
            checkContainer = (ViewGroup) itemView.findViewById(R.id.order_check_re);
            totalText = (TextView) itemView.findViewById(R.id.total_text);
            commentButton = (Button) itemView.findViewById(R.id.bt_comment);
            logisticsButton = (Button) itemView.findViewById(R.id.btnWatchLogistics);
            deleteButton = (Button) itemView.findViewById(R.id.btnDel);
            itemView.setTag(orderItemLayoutId, this);
        }
    }

    /**
     * An inner, non-static class, so its listeners reach the fragment's presenter and its
     * getString and getTag. Most row actions pass the row position from the view tag, while
     * buy-again and comment carry the entity itself.
     */
    public class OrdersAdapter extends BaseAdapter {
        /**
         * A single dialog is shared by the cancel and receive listeners. Each click replaces its
         * text and its OK listener.
         */
        public CommonDialog confirmDialog;
        public Activity mContext;
        /**
         * Holds the list reference given to setData. A null list counts as zero rows.
         */
        public List<OrderItemEntity> orderItems;

        public OrdersAdapter(Activity context) {
            this.mContext = context;
        }

        public void setData(List<OrderItemEntity> items) {
            this.orderItems = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.orderItems != null ? orderItems.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for positions past the end instead of throwing.
            return (orderItems != null && position < orderItems.size()) ? orderItems.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private void showCancelButton(Button view) {
            view.setVisibility(View.VISIBLE);
            view.setText(R.string.order_cancel);
            view.setOnClickListener(cancelClickListener);
        }

        public View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row view's plain tag holds the position set at the end of getView.
                int position = (Integer) v.getTag();
                OrderItemEntity item = orderItems.get(position);
                long order_id = item.getOrder_id();
                int order_type = item.getOrder_type();
                OrderDetailActivity.startForResult(mContext, order_id, order_type);
            }
        };

        /**
         * Bound to checkLayout, whose first child must be the CheckBox. The box is toggled by hand
         * and the new state is sent to the presenter; for example, an unchecked box at row 3
         * becomes checked and setItemSelected(3, true) is called.
         */
        public View.OnClickListener checkClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean isChecked = true;
                ViewGroup container = (ViewGroup) v;
                CheckBox checkBox = (CheckBox) container.getChildAt(0);
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                    isChecked = false;
                } else {
                    checkBox.setChecked(true);
                    isChecked = true;
                }
                int i = (int) v.getTag();
                presenter.setItemSelected(i, isChecked);

            }
        };

        /**
         * Used by the buy button of store orders that show the change-time text instead of pay.
         */
        public View.OnClickListener detailClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                OrderItemEntity item = orderItems.get(position);
                OrderDetailActivity.startForResult(mContext, item.getOrder_id(), item.getOrder_type());
            }
        };

        public View.OnClickListener cancelClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captured as final so the OK listener set below acts on this row.
                final int position = (int) v.getTag();
                OrderItemEntity orderItem = (OrderItemEntity) getItem(position);
                if (confirmDialog == null) {
                    confirmDialog = new CommonDialog(mContext);
                }

                // Status 1 uses nopay_cancle for any order type. Otherwise, type 2 uses
                // thbszy_cancle and every other type uses normal_pay_cancle.
                if (orderItem.getOrder_type() == 2) {
                    if (orderItem.getOrder_status() == 1) {
                        confirmDialog.setContentRes(R.string.nopay_cancle);
                    } else {
                        confirmDialog.setContentRes(R.string.thbszy_cancle);
                    }
                } else {
                    if (orderItem.getOrder_status() == 1) {
                        confirmDialog.setContentRes(R.string.nopay_cancle);
                    } else {
                        confirmDialog.setContentRes(R.string.normal_pay_cancle);
                    }
                }

                // The listener is replaced on each click, so the shared dialog always cancels the
                // row that was last clicked.
                confirmDialog.setOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                        presenter.cancelOrder(position);
                    }
                });
                confirmDialog.setCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
            }
        };

        public View.OnClickListener buyAgainClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button's tag is the entity, not a position, and it is null for rows with no
                // entity.
                OrderItemEntity tag = (OrderItemEntity) v.getTag();
                if (tag != null) {
                    BaseActivity baseActivity = (BaseActivity) mContext;
                    // The handler is created with the fixed type 2. Nothing happens when the
                    // factory returns null or the order number is empty.
                    ReBuyListener handler = ReBuyHandlerFactory.create(baseActivity, 2);
                    if (handler != null) {
                        String orderno = tag.getOrder_no();
                        if (!TextUtils.isEmpty(orderno)) {
                            UserPreference userPreference = new UserPreference(null);
                            // The user id defaults to 0 and the token to null when the stored
                            // values are absent.
                            long id = userPreference.getLong("user_idv2", 0L);
                            String token = userPreference.getString("access_tokenv2", null);
                            String shopCode = OrdersAdapter.this.findStoreCode(tag);
                            String shopName = OrdersAdapter.this.findShopName(tag);
                            handler.setMallInfo(id, token, shopCode, shopName, orderno);
                        }
                    }
                }
            }
        };

        /**
         * Returns "" for a null entity; otherwise it returns the store code as stored, which may
         * itself be null.
         */
        private String findStoreCode(OrderItemEntity entity) {
            String storeCode = "";
            if (entity != null) {
                storeCode = entity.getStore_code();
            }
            return storeCode;
        }

        /**
         * Takes the shop name of the first goods item, or "" when the order has no goods.
         */
        private String findShopName(OrderItemEntity entity) {
            String shopName = "";
            if (entity != null && entity.getGoods() != null && entity.getGoods().size() > 0) {
                OrderGoodsItemEntity firstGoods = entity.getGoods().get(0);
                shopName = firstGoods.getShop_name();
            }
            return shopName;
        }

        public View.OnClickListener logisticsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position tag comes from getView.
                int position = (int) v.getTag();
                OrderItemEntity orderItemEntity = orderItems.get(position);
                long orderId = orderItemEntity.getOrder_id();
                int orderType = orderItemEntity.getOrder_type();
                LogisticsActivity.start(mContext, orderId, orderType);
            }
        };

        public View.OnClickListener payClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                // Payment goes through the presenter by position, with no confirmation dialog.
                presenter.payOrder(position);
            }
        };

        public View.OnClickListener receiveClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final int position = (int) v.getTag();
                if (confirmDialog == null) {
                    confirmDialog = new CommonDialog(mContext);
                }
                // Reuses the shared dialog. Confirming calls confirmReceipt for the captured
                // position.
                confirmDialog.setContentRes(R.string.order_receive_sure);
                confirmDialog.setOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                        presenter.confirmReceipt(position);
                    }
                });
                confirmDialog.setCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
            }
        };

        public View.OnClickListener deleteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                // Deletes straight away, without the confirmation dialog that cancel and receive
                // use.
                presenter.deleteOrder(position);
            }
        };

        public View.OnClickListener commentClickListener = null;

        /**
         * The listener is created once and shared by all rows. It reads the entity from the
         * button's tag and opens the comment screen for its sub-order number.
         */
        public View.OnClickListener getCommentClickListener() {
            if (commentClickListener == null) {
                commentClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getTag() != null) {
                            OrderItemEntity tag = (OrderItemEntity) view.getTag();
                            OrderCommentActivity.start(view.getContext(), tag.getSub_order_no());
                        }
                    }
                };
            }
            return commentClickListener;
        }

        private void showDeleteButton(Button btn) {
            btn.setVisibility(View.VISIBLE);
            btn.setText(R.string.order_delete);
            btn.setOnClickListener(deleteClickListener);
        }

        private void showLogisticsButton(Button logisticsButton) {
            logisticsButton.setVisibility(View.VISIBLE);
            logisticsButton.setText(R.string.order_check_logistics);
            logisticsButton.setOnClickListener(logisticsClickListener);
        }

        /**
         * Sets text, visibility and listener in one call. Status 6 rows use it to turn the buy
         * button into a delete button.
         */
        private void setupButton(Button btn, int id, int visibility, View.OnClickListener listener) {
            btn.setText(id);
            btn.setVisibility(visibility);
            btn.setOnClickListener(listener);
        }

        /**
         * Rows are recycled, so every button is hidden first and then shown again only for the
         * statuses that use it. Without this reset, a recycled row would keep buttons from the
         * order it showed before.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrderViewHolder viewHolder = null;
            View itemView = convertView;
            if (itemView == null) {
                int layout = orderItemLayoutId;
                itemView = LayoutInflater.from(mContext).inflate(layout, null);
                viewHolder = new OrderViewHolder(itemView);
            } else {
                // Recycled rows carry their holder under the layout-id key set by the
                // OrderViewHolder constructor.
                viewHolder = (OrderViewHolder) itemView.getTag(orderItemLayoutId);
            }

            viewHolder.deleteButton.setVisibility(View.GONE);
            viewHolder.logisticsButton.setVisibility(View.GONE);
            viewHolder.cancelButton.setVisibility(View.GONE);
            viewHolder.buyButton.setVisibility(View.GONE);
            viewHolder.deleteButton.setTag(position);
            viewHolder.logisticsButton.setTag(position);
            // The entity is null for positions out of range. Such rows get only their tags and the
            // click listeners below.
            OrderItemEntity entity = (OrderItemEntity) getItem(position);
            viewHolder.buyAgainButton.setVisibility(View.GONE);
            if (entity != null) {
                // The title and the source icon come from the first goods item. The title is
                // hidden when there are no goods or the shop name is empty.
                if (entity.getGoods() != null && entity.getGoods().size() > 0) {
                    String title = entity.getGoods().get(0).getShop_name();
                    if (title != null && !title.equals("")) {
                        viewHolder.tvTitle.setVisibility(View.VISIBLE);
                        int resId = CartUtils.getSourceIcon(entity.getGoods().get(0).getSource());
                        viewHolder.tvTitle.setText(title);
                        viewHolder.icon.setImageResource(resId);
                    } else {
                        viewHolder.tvTitle.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.tvTitle.setVisibility(View.GONE);
                }

                viewHolder.moneyText.setText("￥" + MoneyUtils.format(entity.getTotal_pay_amount()));
                int leaveDays = entity.getOver_delivery_time();
                int orderStatus = entity.getOrder_status();
                String source = (entity.getGoods() != null && entity.getGoods().size() > 0) ? entity.getGoods().get(0).getSource() : null;
                // isSpeed matches "store" ignoring case. The check-box and pay-button tests below
                // use a case-sensitive equals.
                boolean isSpeed = source != null && source.compareToIgnoreCase("store") == 0;

                // Check boxes appear only on the status-1 tab. A "store" order whose
                // over_delivery_time is not 1 gets INVISIBLE, which keeps its space, so with
                // leaveDays 0 the box is hidden and with leaveDays 1 it shows the entity's
                // selected state. Other tabs remove the box entirely with GONE.
                if (mOrderStatus == 1) {
                    if (source != null && source.equals("store") && leaveDays != 1) {
                        viewHolder.checkLayout.setVisibility(View.INVISIBLE);
                    } else {
                        viewHolder.checkLayout.setVisibility(View.VISIBLE);
                        viewHolder.checkBox.setChecked(entity.isSelected());
                    }
                } else {
                    viewHolder.checkLayout.setVisibility(View.GONE);
                }

                if (entity.getGoods() != null && entity.getGoods().size() > 0) {
                    viewHolder.totalText.setVisibility(View.VISIBLE);
                    // Sums the quantities of all goods, so quantities 2 and 3 give 5, which is
                    // filled into the order_image_all_num format.
                    int all = 0;
                    for (int i = 0; i < entity.getGoods().size(); i++) {
                        all += entity.getGoods().get(i).getQuantity();
                    }
                    viewHolder.totalText.setText(String.format(OrdinaryShopAndDaoJiaCommonFragment.this.getString(R.string.order_image_all_num), all + ""));
                } else {
                    viewHolder.totalText.setVisibility(View.GONE);
                }
                // The goods adapter is rebuilt only when the row's adapter holds a different list
                // object, compared by reference. Pay mode, order type, id and delivery time are
                // therefore applied only on rebuild.
                boolean needUpdate = true;
                if (viewHolder.goodsList.getAdapter() != null) {
                    needUpdate = ((OrderGoodsAdapter2) viewHolder.goodsList.getAdapter()).getData() != entity.getGoods();
                }
                if (needUpdate) {
                    OrderGoodsAdapter2 goodsAdapter = new OrderGoodsAdapter2(mContext);
                    goodsAdapter.setPayMode(orderStatus);
                    goodsAdapter.setData(entity.getGoods());
                    goodsAdapter.setOrderType(entity.getOrder_type());
                    goodsAdapter.setOrderId(entity.getOrder_id());
                    goodsAdapter.setOver_delivery_time(leaveDays);
                    viewHolder.goodsList.setAdapter(goodsAdapter);
                }
                int status = entity.getOrder_status();
                viewHolder.statusText.setVisibility(View.VISIBLE);
                viewHolder.checkContainer.setVisibility(View.VISIBLE);
                // Each status sets its own status text and buttons. Status 1 shows change-time or
                // pay, following the same store rule as the check box.
                if (status == 1) {
                    viewHolder.statusText.setText(R.string.order_not_pay_title);
                    viewHolder.buyButton.setVisibility(View.VISIBLE);
                    if (source != null && source.equals("store") && leaveDays != 1) {
                        viewHolder.buyButton.setText(R.string.order_change_time);
                        viewHolder.buyButton.setOnClickListener(detailClickListener);
                    } else {
                        viewHolder.buyButton.setText(R.string.order_pay);
                        viewHolder.buyButton.setOnClickListener(payClickListener);
                    }
                } else if (status == 2) {
                    viewHolder.statusText.setText(R.string.order_payed_title);
                    // Logistics is offered for every order type except type 2.
                    boolean distributionMode = entity.getOrder_type() == 2;
                    if (!distributionMode) {
                        showLogisticsButton(viewHolder.logisticsButton);
                    }
                } else if (status == 3) {
                    viewHolder.statusText.setText(R.string.order_sended_title);
                    viewHolder.buyButton.setVisibility(View.VISIBLE);
                    viewHolder.buyButton.setClickable(true);
                    viewHolder.buyButton.setText(R.string.order_affirm_get);
                    // Confirming receipt goes through the shared confirmation dialog.
                    viewHolder.buyButton.setOnClickListener(receiveClickListener);

                    showLogisticsButton(viewHolder.logisticsButton);
                } else if (status == 4) {
                    viewHolder.statusText.setText(R.string.order_feedback_title);
                    showLogisticsButton(viewHolder.logisticsButton);
                } else if (status == 5) {
                    viewHolder.statusText.setText(R.string.order_cancel_title);
                    // getTag() here is the fragment's own tag, because the adapter has no getTag
                    // of its own. Buy-again appears for "store" orders or when the fragment was
                    // added with the tag "DaoJia", ignoring case.
                    if (isSpeed || (getTag() != null && getTag().compareToIgnoreCase("DaoJia") == 0)) {
                        viewHolder.buyAgainButton.setVisibility(View.VISIBLE);
                        viewHolder.buyAgainButton.setOnClickListener(buyAgainClickListener);
                    }
                    showDeleteButton(viewHolder.deleteButton);
                } else if (status == 6) {
                    viewHolder.statusText.setText(R.string.order_finish_title);
                    if (isSpeed || (getTag() != null && getTag().compareToIgnoreCase("DaoJia") == 0)) {
                        viewHolder.buyAgainButton.setVisibility(View.VISIBLE);
                        viewHolder.buyAgainButton.setOnClickListener(buyAgainClickListener);
                    }
                    showLogisticsButton(viewHolder.logisticsButton);
                    // Status 6 reuses the buy button as a delete button; its white style is
                    // applied below.
                    setupButton(viewHolder.buyButton,R.string.order_delete,View.VISIBLE, deleteClickListener);
                } else if (status == 8) {
                    viewHolder.statusText.setText(R.string.writeOffed);
                    // Status 8 hides the whole check container.
                    viewHolder.checkContainer.setVisibility(View.GONE);
                } else if (status == 7) {
                    viewHolder.statusText.setText(R.string.payed);
                    // Status 7 offers logistics only for order types 5 and 6.
                    if (entity.getOrder_type() == 5 || entity.getOrder_type() == 6) {
                        showLogisticsButton(viewHolder.logisticsButton);
                    }
                } else {
                    viewHolder.statusText.setText("");
                }
                // A finished order (status 6) uses the buy button as a delete button with the
                // white style. Every other status gets the red style. The colours are ARGB ints:
                // -14603988 is 0xFF21292C.
                if (status == 6) {
                    viewHolder.buyButton.setBackgroundResource(R.drawable.button_white_selector);
                    viewHolder.buyButton.setTextColor(-14603988);
                } else {
                    viewHolder.buyButton.setBackgroundResource(R.drawable.button_red_selector);
                    viewHolder.buyButton.setTextColor(Color.WHITE);
                }
                // The comment button always gets the entity's text and tag, but is visible only
                // when the comment status is 1 or 2.
                viewHolder.commentButton.setText(entity.getCommentStatusName());
                viewHolder.commentButton.setTag(entity);
                viewHolder.commentButton.setOnClickListener(getCommentClickListener());
                if (entity.getCommentStatus() == 1) {
                    viewHolder.commentButton.setVisibility(View.VISIBLE);
                } else if (entity.getCommentStatus() == 2) {
                    viewHolder.commentButton.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.commentButton.setVisibility(View.GONE);
                }
                // Cancel is offered whenever the entity is cancelable, whatever its status.
                if (entity.getCancelable() == 1) {
                    showCancelButton(viewHolder.cancelButton);
                }
            }

            // Tags are set after the status branches so that every listener reads the current row
            // position. The plain row tag holds the position, while the holder stays under its
            // keyed tag.
            itemView.setTag(position);
            viewHolder.cancelButton.setTag(position);
            viewHolder.buyButton.setTag(position);
            viewHolder.checkLayout.setTag(position);
            itemView.setOnClickListener(itemClickListener);
            viewHolder.checkLayout.setOnClickListener(checkClickListener);
            // 再次购买按钮赋值
            viewHolder.buyAgainButton.setTag(entity);
            // The storage tip under the title is shown only for merchant type "o2o".
            if (entity != null && !TextUtils.isEmpty(entity.getMerchant_type()) && entity.getMerchant_type().equals("o2o")) {
                viewHolder.titleHint.setVisibility(View.VISIBLE);
                viewHolder.titleHint.setText(entity.getStorage_tip());
            } else {
                viewHolder.titleHint.setVisibility(View.GONE);
            }
            return itemView;
        }
    }
}
