/*
 * Binds a list of orders to the rows of a ListView and runs the actions a user can take on each
 * order. getView sets a status title and, depending on the status code, shows the pay, confirm,
 * logistics, delete, buy-again and cancel buttons. These buttons are wired to small listener
 * classes that reach this adapter's shared confirmation sheet, progress dialog and list through
 * static accessors. A confirmed action stores its row in mSelectedPosition and sends a request
 * whose callback is this adapter. onSuccess matches each reply by reference against the last
 * request of each kind, then updates or removes the stored row and notifies the change listener.
 * On the unpaid tab, check boxes track ticked orders, which are reported after each toggle.
 */
package cn.fenvonix.westore.ui.mine.order.adapter;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.badge.CartUtils;
import cn.fenvonix.westore.common.badge.OrderListHelper;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.cart.CartBatchAddRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.OrderItemEntity;
import cn.fenvonix.westore.models.order.ConfirmReceiptRequest;
import cn.fenvonix.westore.models.order.OrderCancelRequest;
import cn.fenvonix.westore.models.order.OrderDeleteRequest;
import cn.fenvonix.westore.models.order.OrderRemindDeliveryRequest;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.mine.order.OrderDetailActivity;
import cn.fenvonix.westore.ui.mine.order.OrderGoodsAdapter2;
import cn.fenvonix.westore.ui.mine.order.list.rebuy.ReBuyHandlerFactory;
import cn.fenvonix.westore.ui.mine.order.list.rebuy.ReBuyListener;

import com.ali.fixHelper;
import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as the click listener for whole rows, buy buttons and check areas, and as the result
 * callback of every cancel, delete and confirm-receipt request it sends.
 */
public class OrderListAdapter extends BaseAdapter implements
        View.OnClickListener, ResultCallback {

    /**
     * Static part for the join point of this class's own onClick, built in the static initializer
     * through initialize.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;

    public static final int ITEM_LAYOUT = R.layout.listview_order_item;

    public OnPositionSelectedListener mPositionListener;
    public OnItemsLoadedListener mListLoadedListener;
    public OnChangeListener mChangeListener;

    /**
     * Created on the first click that needs it and shared by the cancel, delete and
     * confirm-receipt flows. Each flow overwrites the text and both listeners before showing it.
     */
    public CommonDialog mActionSheet;

    /**
     * The most recent cancel request. onSuccess tells a cancel reply apart by comparing against
     * this object by reference.
     */
    public OrderCancelRequest mOrderModel;

    /**
     * The most recent delete request, compared by reference in onSuccess.
     */
    public OrderDeleteRequest mOrderActionModel;

    public CartBatchAddRequest mOrderTracker;

    public OrderRemindDeliveryRequest mPaymentModel;

    /**
     * The most recent confirm-receipt request, compared by reference in onSuccess.
     */
    public ConfirmReceiptRequest mRefundModel;

    public int mPageIndex;

    /**
     * Stays -1 until a confirmed action stores a row. onSuccess reads it to find the order a reply
     * belongs to.
     */
    public int mSelectedPosition = -1;

    /**
     * The tab filter set by setOrderStatus. Value 1 shows check boxes. Any non-zero value makes
     * cancelled and received orders leave the list on success, while 0 keeps them listed with
     * their new status.
     */
    public int mFilterType = 0;

    public String mAction = "";

    /**
     * Handles the buy-again button, whose tag holds the order entity itself rather than a
     * position.
     */
    public View.OnClickListener mPayClickListener = new View.OnClickListener() {
        public static JoinPoint.StaticPart clickJoinPoint = null;

        static {
            initJoinPoint();
        }

        private static void initJoinPoint() {
            Factory factory = new Factory(
                    "OrderListAdapter.java",
                    OrderListAdapter.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.adatper.OrderListAdapter$6", "android.view.View", "v", "", "void"), 907);
        }

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            try {
                OrderItemEntity entity = (OrderItemEntity) v.getTag();
                if (entity != null) {
                    // The factory may return null, and the order number may be empty. In either
                    // case the tap does nothing.
                    ReBuyListener buyHandler = ReBuyHandlerFactory
                            .create((BaseActivity) mContext, 2);
                    if (buyHandler != null) {
                        String order_no = entity.getOrder_no();
                        if (!TextUtils.isEmpty(order_no)) {
                            // The user id and token are read again at tap time from the same keys
                            // the constructor uses, with 0 and null as their defaults.
                            UserPreference mSharedPreferencesUtil2 = new UserPreference(
                                    null);
                            long id = mSharedPreferencesUtil2.getLong(
                                    "user_idv2", 0L);
                            String token = mSharedPreferencesUtil2.getString(
                                    "access_tokenv2", null);
                            // The shop name is "" when the order has no goods. The store code is
                            // passed as the entity holds it.
                            buyHandler.setMallInfo(id, token,
                                    storeCodeOf(OrderListAdapter.this, entity),
                                    shopNameOf(OrderListAdapter.this, entity),
                                    order_no);
                        }
                    }
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        }
    };

    /**
     * Used to inflate rows, build dialogs and start activities. The buy-again handler casts it to
     * BaseActivity.
     */
    public Activity mContext;
    public List<OrderItemEntity> mOrders;
    public UserPreference mSharedPreferencesUtil;
    /**
     * Read once in the constructor and sent with every cancel, delete and confirm-receipt request.
     */
    public long mUserId;
    public String mAccessToken;
    /**
     * Shown by the listeners while a request runs, and dismissed in both onSuccess and onFailure.
     */
    public LoadingDialog mTHProgressDialog;

    static {
        fixHelper.fixfunc(new int[]{4924, 4925, 4926, 4927, 4928, 4929, 4930, 4931, 4932, 4933, 4934, 4935, 4936, 4937,
                4938, 4939, 4940, 4941, 4942, 4943, 4944, 4945, 4946, 4947, 4948, 4949, 4950, 4951, 4952, 4953, 4954,
                4955, 4956});
        initialize();
        // Never taken; only keeps a reference to Exists0.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * The list starts empty. Rows appear only after setData or addData.
     */
    public OrderListAdapter(Activity context) {
        super();
        mContext = context;
        mOrders = new ArrayList<OrderItemEntity>();
        mSharedPreferencesUtil = new UserPreference(mContext);
        mUserId = mSharedPreferencesUtil.getLong("user_idv2", 0L);
        mAccessToken = mSharedPreferencesUtil.getString(
                "access_tokenv2", null);
        mTHProgressDialog = LoadingDialog.create(context);
    }

    /**
     * The orders whose check box is ticked.
     */
    private ArrayList<OrderItemEntity> getSelectedOrders() {
        // A new list is built on each call, in list order, so adding to it or removing from it
        // leaves mOrders untouched. The entities themselves are shared.
        ArrayList<OrderItemEntity> orders = new ArrayList<OrderItemEntity>();
        for (OrderItemEntity entity : mOrders) {
            if (entity.isSelected()) {
                orders.add(entity);
            }
        }
        return orders;
    }

    /**
     * Called from the static initializer so that clickJoinPoint is set before any click.
     */
    public static void initialize() {
        initJoinPoint();
    }

    /**
     * This accessor and the static ones below let the listener classes read and write this
     * adapter's fields. Each setter returns the value it stored.
     */
    public static int setSelectedPosition(OrderListAdapter adapter,
            int position) {
        return adapter.mSelectedPosition = position;
    }

    public static CommonDialog getActionSheet(OrderListAdapter adapter) {
        return adapter.mActionSheet;
    }

    public static CommonDialog setActionSheet(OrderListAdapter adapter,
            CommonDialog actionSheet) {
        return adapter.mActionSheet = actionSheet;
    }

    public static String storeCodeOf(OrderListAdapter adapter,
            OrderItemEntity entity) {
        return adapter.getStoreCode(entity);
    }

    /**
     * Shows the cancel button of a row.
     */
    private void showCancelButton(Button button, int position) {
        button.setVisibility(View.VISIBLE);
        button.setText(R.string.order_cancel);
        // A fresh listener on each bind captures this row's position and replaces the listener
        // left by the order this recycled row showed before.
        button.setOnClickListener(new CancelClickListener(this, position));
    }

    /**
     * Passes the order id to sendCancel. CancelClickListener calls it after the user confirms a
     * cancel.
     */
    public static void cancelOrder(OrderListAdapter adapter, long orderId) {
        adapter.sendCancel(orderId);
    }

    /**
     * Sends the cancel request of the order.
     */
    private void sendCancel(long orderId) {
        // A new request object is made and stored each time. The reply to an older cancel still in
        // flight then matches none of the stored requests and leaves the list unchanged.
        mOrderModel = new OrderCancelRequest(this);
        mOrderModel.cancelOrder(mUserId, mAccessToken, orderId);
        // The parameters are set before buildRequest, the same order the delete and
        // confirm-receipt senders follow.
        mOrderModel.buildRequest();
    }

    /**
     * Sends the delete request of the order.
     */
    private void sendDelete(long orderId) {
        // Stored for the same reference check in onSuccess, which removes the matching order
        // outright.
        mOrderActionModel = new OrderDeleteRequest(this);
        mOrderActionModel.deleteOrder(mUserId, mAccessToken, orderId);
        mOrderActionModel.buildRequest();
    }

    /**
     * Sends the confirm-receipt request of the order.
     */
    private void sendConfirmReceipt(long orderId) {
        // Stored for the reference check in onSuccess, where a matching reply marks the order as
        // received.
        mRefundModel = new ConfirmReceiptRequest(this);
        mRefundModel.confirmReceipt(mUserId, mAccessToken, orderId);
        mRefundModel.buildRequest();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory(
                "OrderListAdapter.java",
                OrderListAdapter.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.adatper.OrderListAdapter", "android.view.View", "v", "", "void"), 504);
    }

    public static Activity getContext(OrderListAdapter adapter) {
        return adapter.mContext;
    }

    /**
     * The order's store code; "" only for a null entity.
     */
    private String getStoreCode(OrderItemEntity entity) {
        String storeCode = "";
        if (entity != null) {
            // For a non-null entity the value is returned as the entity holds it, and that value
            // may itself be null.
            storeCode = entity.getStore_code();
        }
        return storeCode;
    }

    public static String shopNameOf(OrderListAdapter adapter,
            OrderItemEntity entity) {
        return adapter.getShopName(entity);
    }

    /**
     * Shows the delete button of a row.
     */
    private void showDeleteButton(Button button, int position) {
        button.setVisibility(View.VISIBLE);
        button.setText(R.string.order_delete);
        button.setOnClickListener(new DeleteClickListener(this, position));
    }

    /**
     * Passes the order id to sendDelete.
     */
    public static void deleteOrder(OrderListAdapter adapter, long orderId) {
        adapter.sendDelete(orderId);
    }

    /**
     * The shop name of the order's first goods; "" without goods.
     */
    private String getShopName(OrderItemEntity entity) {
        String shopName = "";
        // Only the first goods item is consulted. A null entity or a null or empty goods list
        // gives "".
        if (entity != null && entity.getGoods() != null && entity.getGoods().size() > 0) {
            shopName = entity.getGoods().get(0).getShop_name();
        }
        return shopName;
    }

    /**
     * This returns the live list, not a copy, and without its type argument, so callers cast each
     * item to OrderItemEntity.
     */
    public static List getOrders(OrderListAdapter adapter) {
        return adapter.mOrders;
    }

    /**
     * Shows the logistics button of a row.
     */
    private void showLogisticsButton(Button button, int position) {
        button.setVisibility(View.VISIBLE);
        button.setText(R.string.order_check_logistics);
        // The listener opens the logistics page for the order at this position when the button is
        // tapped.
        button.setOnClickListener(new WatchLogisticsClickListener(this, position));
    }

    /**
     * Passes the order id to sendConfirmReceipt. ConfirmReceiptClickListener calls it after receipt is confirmed.
     */
    public static void confirmReceipt(OrderListAdapter adapter, long orderId) {
        adapter.sendConfirmReceipt(orderId);
    }

    public static LoadingDialog getProgressDialog(OrderListAdapter adapter) {
        return adapter.mTHProgressDialog;
    }

    private native String d(OrderItemEntity entity);

    private native void f(long orderId, String orderNo);

    /**
     * Ticks or unticks the order at the position and reports the ticked orders.
     */
    private void toggleSelected(int position) {
        // The position comes from the tapped check area's tag. Redrawing then sets each check box
        // from its entity's flag.
        OrderItemEntity entity = mOrders.get(position);
        entity.setSelected(!entity.isSelected());
        notifyDataSetChanged();
        if (mListLoadedListener != null) {
            // For example, with three orders where rows 0 and 2 are ticked, the listener receives
            // a list of those two orders in that order.
            mListLoadedListener.onItemsLoaded(getSelectedOrders());
        }
    }

    private native void l(BaseEntity baseEntity);

    public native void Ff();

    public native void Ua();

    public native void Ub();

    public native void a(OrderItemEntity order);

    public void setOnChangeListener(OnChangeListener listener) {
        mChangeListener = listener;
    }

    public void setOnItemsLoadedListener(OnItemsLoadedListener listener) {
        mListLoadedListener = listener;
    }

    public void setOnPositionSelectedListener(OnPositionSelectedListener listener) {
        mPositionListener = listener;
    }

    /**
     * Appends a further page. A null or empty page leaves the list as it is.
     */
    public void addData(List<OrderItemEntity> orders) {
        if (orders != null && orders.size() > 0) {
            mOrders.addAll(orders);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Gives zero rows when there is no list.
        return mOrders != null ? mOrders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end gives null instead of throwing.
        return (mOrders != null && position < mOrders.size()) ? mOrders.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an order's id changes whenever rows before it are
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated without a parent, and its ViewHolder stores itself under the
        // layout-id tag, which the else branch reads back for a recycled row.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(ITEM_LAYOUT, null);
            holder = new ViewHolder(convertView);
        } else {
            // The holder is kept under the keyed tag because the plain tag is overwritten with the
            // position further down.
            holder = (ViewHolder) convertView.getTag(ITEM_LAYOUT);
        }

        // A recycled row may still show buttons of another order, so all are hidden first.
        holder.btnCancel.setVisibility(View.GONE);
        holder.btnBuy.setVisibility(View.GONE);
        holder.btnBuyAgain.setVisibility(View.GONE);
        holder.btnDelete.setVisibility(View.GONE);
        holder.btnWatchLogistics.setVisibility(View.GONE);

        OrderItemEntity entity = (OrderItemEntity) getItem(position);
        if (entity.getGoods() != null && entity.getGoods().size() > 0) {
            String title = entity.getGoods().get(0).getShop_name();
            if (title != null && !title.equals("")) {
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvTitle.setText(title);
                holder.icon.setImageResource(CartUtils.getSourceIcon(entity.getGoods().get(0).getSource()));
            } else {
                holder.tvTitle.setVisibility(View.GONE);
            }
            holder.tvTotal.setVisibility(View.VISIBLE);
            // The total adds up the quantities of all goods. For example, quantities 2 and 3 show
            // 5.
            int all = 0;
            for (int i = 0; i < entity.getGoods().size(); i++) {
                all += entity.getGoods().get(i).getQuantity();
            }
            holder.tvTotal.setText(String.format(mContext.getString(R.string.order_image_all_num), all + ""));
        } else {
            holder.tvTitle.setVisibility(View.GONE);
            holder.tvTotal.setVisibility(View.GONE);
        }
        // The total pay amount is formatted by MoneyUtils and prefixed with a yuan sign.
        holder.tvMoney.setText("￥" + MoneyUtils.format(entity.getTotal_pay_amount()));

        // A new goods adapter is made on each bind and given this order's status, goods, type, id
        // and delivery time.
        OrderGoodsAdapter2 goodsAdapter = new OrderGoodsAdapter2(mContext);
        goodsAdapter.setPayMode(entity.getOrder_status());
        goodsAdapter.setData(entity.getGoods());
        goodsAdapter.setOrderType(entity.getOrder_type());
        goodsAdapter.setOrderId(entity.getOrder_id());
        goodsAdapter.setOver_delivery_time(entity.getOver_delivery_time());
        holder.listGoods.setAdapter(goodsAdapter);

        // Check boxes show only on the unpaid tab; the ticked orders are the ones the pay bar pays.
        if (mFilterType == 1) {
            holder.checkLayout.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(entity.isSelected());
        } else {
            holder.checkLayout.setVisibility(View.GONE);
        }

        // Status codes: 1 unpaid, 2 paid, 3 sent, 4 feedback, 5 cancelled, 6 finished.
        int status = entity.getOrder_status();
        holder.tvOrderTitle.setVisibility(View.VISIBLE);
        holder.checkRegion.setVisibility(View.VISIBLE);
        // Status 1 shows the buy button labelled as pay. onClick pays the order when that button
        // is tapped.
        if (status == 1) {
            holder.tvOrderTitle.setText(R.string.order_not_pay_title);
            holder.btnBuy.setVisibility(View.VISIBLE);
            holder.btnBuy.setText(R.string.order_pay);
        } else if (status == 2) {
            holder.tvOrderTitle.setText(R.string.order_payed_title);
            // Paid orders get a logistics button unless the order type is 2.
            if (entity.getOrder_type() != 2) {
                showLogisticsButton(holder.btnWatchLogistics, position);
            }
        } else if (status == 3) {
            holder.tvOrderTitle.setText(R.string.order_sended_title);
            // The same buy button is relabelled as confirm receipt for status 3. onClick tells the
            // two uses apart by status.
            holder.btnBuy.setVisibility(View.VISIBLE);
            holder.btnBuy.setText(R.string.order_affirm_get);
            showLogisticsButton(holder.btnWatchLogistics, position);
        } else if (status == 4) {
            holder.tvOrderTitle.setText(R.string.order_feedback_title);
            showLogisticsButton(holder.btnWatchLogistics, position);
        } else if (status == 5) {
            holder.tvOrderTitle.setText(R.string.order_cancel_title);
            holder.btnBuyAgain.setVisibility(View.VISIBLE);
            showDeleteButton(holder.btnDelete, position);
        } else if (status == 6) {
            holder.tvOrderTitle.setText(R.string.order_finish_title);
            holder.btnBuyAgain.setVisibility(View.VISIBLE);
            showLogisticsButton(holder.btnWatchLogistics, position);
            showDeleteButton(holder.btnDelete, position);
        } else {
            holder.tvOrderTitle.setText("");
        }
        // The cancel button follows the order's cancelable flag, not its status, so it can appear
        // alongside any of the branches above.
        if (entity.getCancelable() == 1) {
            showCancelButton(holder.btnCancel, position);
        }
        // Only merchant type "o2o" shows the storage tip. A null or empty type hides it.
        if (!TextUtils.isEmpty(entity.getMerchant_type()) && entity.getMerchant_type().equals("o2o")) {
            holder.tvTitleHint.setVisibility(View.VISIBLE);
            holder.tvTitleHint.setText(entity.getStorage_tip());
        } else {
            holder.tvTitleHint.setVisibility(View.GONE);
        }

        // onClick reads the position from these plain tags; the holder stays under the keyed tag.
        convertView.setTag(position);
        holder.btnBuy.setTag(position);
        holder.checkLayout.setTag(position);
        // A tap on the whole row opens the order detail page. onClick routes taps by view id.
        convertView.setOnClickListener(this);
        holder.btnBuy.setOnClickListener(this);
        holder.checkLayout.setOnClickListener(this);
        // Because the buy-again button carries the entity itself, mPayClickListener needs no
        // position.
        holder.btnBuyAgain.setTag(entity);
        holder.btnBuyAgain.setOnClickListener(mPayClickListener);
        return convertView;
    }

    /**
     * This only stores the filter. It takes effect the next time getView binds a row.
     */
    public void setOrderStatus(int typeIndex) {
        mFilterType = typeIndex;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        try {
            // Every view wired to this listener gets an Integer position tag in getView.
            final int position = (Integer) v.getTag();
            OrderItemEntity entity = mOrders.get(position);
            // A tap on the check area toggles the tick, and the buy button acts by status. Any
            // other view, meaning the row itself, opens the detail page.
            if (v.getId() == R.id.order_check_lin) {
                toggleSelected(position);
            } else if (v.getId() == R.id.order_buy_bu) {
                if (entity.getOrder_status() == 1) {
                    // One order is paid through the list form payOrders takes.
                    ArrayList<OrderItemEntity> entities = new ArrayList<OrderItemEntity>();
                    entities.add(entity);
                    OrderListHelper.payOrders(mContext, entities);
                } else if (entity.getOrder_status() == 3) {
                    // For status 3, the shared sheet asks for confirmation, with OK and cancel
                    // handled by ConfirmReceiptClickListener and DismissClickListener. Any other
                    // status makes this tap do nothing.
                    if (mActionSheet == null) {
                        mActionSheet = new CommonDialog(mContext);
                    }
                    mActionSheet.setContentRes(R.string.order_receive_sure);
                    mActionSheet.setOkClickListener(new ConfirmReceiptClickListener(this, position));
                    mActionSheet.setCancelClickListener(new DismissClickListener(this));
                    mActionSheet.show();
                }
            } else {
                // The order id and type are passed to the detail page.
                OrderDetailActivity.startForResult(mContext, entity.getOrder_id(), entity.getOrder_type());
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }


    @Override
    public void onFailure(SecureModel secureModel, VolleyError error) {
        // Only closes the progress dialog; the list is not changed.
        mTHProgressDialog.dismiss();
        RainbowLogger.error(error.getMessage());
    }


    /**
     * Replies are matched by identity against the last request of each kind. The order changed is
     * the one at mSelectedPosition, stored by the listener that started the request.
     */
    @Override
    public void onSuccess(SecureModel secureModel, Object result) {
        mTHProgressDialog.dismiss();
        // A code other than 200 shows the server's message and leaves the list as it is. For
        // example, a reply with code 500 only raises the error toast.
        if (((BaseEntity) result).getCode() != 200) {
            ThToast.showError(mContext, ((BaseEntity) result).getMessage());
            return;
        }
        // The order is taken from the stored row before the kind of request is known, and each
        // branch below acts on it.
        OrderItemEntity entity = (OrderItemEntity) getItem(mSelectedPosition);
        if (secureModel == mOrderModel) {
            // A cancelled order gets status 5; it leaves the list except on the all-orders tab.
            entity.setOrder_status(5);
            entity.setCancelable(0);
            if (mFilterType != 0) {
                mOrders.remove(entity);
            }
        } else if (secureModel == mRefundModel) {
            // A received order gets status 6; it leaves the list except on the all-orders tab.
            entity.setOrder_status(6);
            if (mFilterType != 0) {
                mOrders.remove(entity);
            }
        } else if (secureModel == mOrderActionModel) {
            // A deleted order is removed on every tab, including the all-orders tab.
            mOrders.remove(entity);
        } else {
            // A reply that matches none of the three stored requests changes neither the list nor
            // the listeners.
            return;
        }
        notifyDataSetChanged();
        // The counts of the status tabs have changed.
        if (mChangeListener != null) {
            mChangeListener.change();
        }
    }

    /**
     * Replaces the list with a copy of the given orders; null leaves it empty.
     */
    public void setData(List<OrderItemEntity> orders) {
        // The list is cleared and refilled in place, so the list object returned by getOrders
        // stays the same across reloads.
        mOrders.clear();
        if (orders != null) {
            mOrders.addAll(orders);
        }
        notifyDataSetChanged();
    }

    /**
     * Called after a successful cancel, delete or confirm-receipt has changed the list.
     */
    public interface OnChangeListener {
        public void change();
    }

    /**
     * Called only from toggleSelected, and given the orders that are ticked at that moment.
     */
    public interface OnItemsLoadedListener {
        public void onItemsLoaded(ArrayList<OrderItemEntity> orders);
    }

    public interface OnPositionSelectedListener {
        public void onPositionSelected(int position);
    }

    /**
     * Holds the views of one row. They are looked up once when the row is inflated, and the holder
     * is kept with the row for reuse.
     */
    public class ViewHolder {
        public ImageView icon;
        public TextView tvTitle, tvTitleHint, tvOrderTitle, tvMoney;

        public ListView listGoods;

        public Button btnCancel, btnBuy;

        public View checkLayout;

        public CheckBox checkBox;

        public Button btnBuyAgain;

        public ViewGroup checkRegion;

        public TextView tvTotal;

        public Button btnWatchLogistics, btnDelete;

        public ViewHolder(View holderView) {
            icon = (ImageView) holderView.findViewById(R.id.ivIcon);
            tvTitle = (TextView) holderView.findViewById(R.id.tvTitle);
            tvTitleHint = (TextView) holderView.findViewById(R.id.tvTitleHint);
            tvOrderTitle = (TextView) holderView.findViewById(R.id.order_title);
            tvMoney = (TextView) holderView.findViewById(R.id.money_text);
            listGoods = (ListView) holderView.findViewById(R.id.goods_list);
            btnCancel = (Button) holderView.findViewById(R.id.order_cancel_bu);
            btnBuy = (Button) holderView.findViewById(R.id.order_buy_bu);
            checkLayout = holderView.findViewById(R.id.order_check_lin);
            checkBox = (CheckBox) holderView.findViewById(R.id.order_check);
            btnBuyAgain = (Button) holderView.findViewById(R.id.order_buy_re);
            checkRegion = (ViewGroup) holderView
                    .findViewById(R.id.order_check_re);
            tvTotal = (TextView) holderView.findViewById(R.id.total_text);

            btnWatchLogistics = (Button) holderView
                    .findViewById(R.id.btnWatchLogistics);
            btnDelete = (Button) holderView.findViewById(R.id.btnDel);

            // Stored under a key so that the row's plain tag stays free for its position.
            holderView.setTag(R.layout.listview_order_item, this);
        }

        public static Button getDeleteButton(ViewHolder holder) {
            return holder.btnDelete;
        }

        public static Button getWatchLogisticsButton(ViewHolder holder) {
            return holder.btnWatchLogistics;
        }

    }

}
