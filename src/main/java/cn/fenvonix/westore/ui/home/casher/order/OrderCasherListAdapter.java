/*
 * Binds a list of orders to rows of an Android list view and handles the row actions: paying,
 * cancelling, deleting, and adding an order's goods back to the cart. getView fills each row from
 * an OrderItemEntity, chooses which buttons to show from the order status, and stores the row
 * position in the button tags. The cancel and delete listeners ask for confirmation in a dialog,
 * save the position in selectedPosition, and send an order action request with this adapter as the
 * callback. onSuccess matches the finished request against the stored request fields by reference,
 * then updates the list through cancle or delete, which notify the count, selection and data
 * listeners. All requests share one loading dialog, and both callbacks dismiss it first.
 */
package cn.fenvonix.westore.ui.home.casher.order;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.Toast;

import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiRequestFactory;
import cn.fenvonix.westore.common.analytics.order.OrderEventTracker;
import cn.fenvonix.westore.common.badge.OrderListHelper;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.casher.ChangeOrderStatusModel;
import cn.fenvonix.westore.models.casher.CartBatchAddRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.OrderItemEntity;
import cn.fenvonix.westore.models.order.OrderCancelRequest;
import cn.fenvonix.westore.models.order.ConfirmReceiptRequest;
import cn.fenvonix.westore.models.order.OrderDeleteRequest;
import cn.fenvonix.westore.models.order.OrderRemindDeliveryRequest;
import cn.fenvonix.westore.ui.mine.trolley.TrolleyActivity;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单列表适配器
 */
public class OrderCasherListAdapter extends BaseAdapter implements ResultCallback {

    public Activity mContext;
    /**
     * Mode 1 shows the checkboxes. Any non-zero mode makes cancle remove the order from the list
     * instead of keeping it with its new status.
     */
    public int selectMode = 0;
    public List<OrderItemEntity> orders;
    public OnSelectionChangedListener selectionListener;
    public OnCountChangedListener countListener;

    /**
     * Set by the confirm listeners just before a request is sent, and read by cancle and delete
     * when the response arrives. It stays -1 until the first confirmation.
     */
    public int selectedPosition = -1;
    /**
     * Both credentials are read once in the constructor, with defaults of 0 and null when the
     * preferences lack them.
     */
    public long mUserId;
    public String mAccessToken;

    /**
     * Used only as the key for the ViewHolder view tag. The row itself is inflated from a
     * different layout in getView.
     */
    public static final int ITEM_LAYOUT = R.layout.listview_order_item;

    public CommonDialog confirmDialog;
    /**
     * Holds the most recent order action request. onSuccess compares it by reference to decide
     * whether a response belongs to it.
     */
    public ChangeOrderStatusModel requestTask;
    public OrderRemindDeliveryRequest payRequest;
    public OrderCancelRequest cancelRequest;
    public ConfirmReceiptRequest finishRequest;
    public OrderDeleteRequest deleteRequest;
    public CartBatchAddRequest trolleyRequest;
    public UserPreference mSharedPreferencesUtil;
    /**
     * Holds "del" or "no_pay_cancel", set when a dialog is confirmed. When requestTask succeeds,
     * this value selects delete or cancle.
     */
    public String mAction = "";
    public LoadingDialog mTHProgressDialog;
    public OnDataChangedListener dataChangedListener;
    public int pageIndex;

    public OrderCasherListAdapter(Activity context) {
        this.mContext = context;
        orders = new ArrayList<OrderItemEntity>();
        mSharedPreferencesUtil = new UserPreference(mContext);
        mUserId =  mSharedPreferencesUtil.getLong("user_idv2", 0L);
        mAccessToken = mSharedPreferencesUtil.getString("access_tokenv2", null);
        // A single loading dialog is created here and reused for every request this adapter sends.
        mTHProgressDialog = LoadingDialog.create(mContext);
    }

    /**
     * 清空所有项
     */
    public void clearOrders() {
        if (orders != null) {
            orders.clear();
        }
        // This goes through the overridden notifyDataSetChanged, so dataChangedListener fires as
        // well.
        notifyDataSetChanged();
    }

    /**
     * 添加项
     *
     * @param list
     */
    public void addOrders(List<OrderItemEntity> list) {
        // A null or empty list leaves the data untouched and triggers no notification.
        if (list != null && list.size() > 0) {
            orders.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 设置数据
     *
     * @param o
     */
    public void setData(List<OrderItemEntity> o) {
        // Passing null empties the list and still notifies.
        orders.clear();
        if (o != null) {
            orders.addAll(o);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置刷新事件监听
     * @param listener
     */
    public void setDataChangedListener(OnDataChangedListener listener) {
        this.dataChangedListener = listener;
    }

    /**
     * 设置选中监听
     *
     * @param listener
     */
    public void setSelectionListener(OnSelectionChangedListener listener) {
        this.selectionListener = listener;
    }

    /**
     * 设置数量变动监听
     *
     * @param listener
     */
    public void setCountListener(OnCountChangedListener listener) {
        this.countListener = listener;
    }

    @Override
    public int getCount() {
        if (orders != null) {
            return orders.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for any position at or past the end of the list.
        if (orders != null && position < orders.size()) {
            return orders.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever an order is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A newly inflated row gets a ViewHolder stored under the ITEM_LAYOUT key. A recycled row
        // gets it back by the same key, because the plain tag is overwritten with the position
        // further down.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_order_item_copy, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag(ITEM_LAYOUT);
        }

        final OrderItemEntity order = (OrderItemEntity) getItem(position);

        // Hidden by default because recycled rows keep their old visibility. Only statuses 5 and 6
        // show it again.
        holder.deleteButton.setVisibility(View.GONE);

        // The title is the store name of the first goods entry. It is hidden when there are no
        // goods or the name is null or empty.
        if (order.getGoods() != null && order.getGoods().size() > 0) {
            String shopName =  order.getGoods().get(0).getStore_name();
            if (shopName != null && !shopName.equals("")) {
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvTitle.setText(shopName);
                holder.icon.setImageResource(R.drawable.icon_tianhong);
            } else {
                holder.tvTitle.setVisibility(View.GONE);
            }
        } else {
            holder.tvTitle.setVisibility(View.GONE);
        }


        holder.moneyText.setText("￥" + MoneyUtils.format(order.getTotal_pay_amount()));
        OrderCasherGoodsAdapter goodsAdapter;
        // The nested goods adapter is created once per inflated row and reused whenever the row is
        // recycled. It is given fresh data below.
        if (holder.goodsList.getAdapter() == null) {
            goodsAdapter = new OrderCasherGoodsAdapter(mContext);
            holder.goodsList.setAdapter(goodsAdapter);
        } else {
            goodsAdapter = (OrderCasherGoodsAdapter) holder.goodsList.getAdapter();
        }
        final int overDeliveryTime = order.getOver_delivery_time();
        final int orderStatus = order.getOrder_status();
        // The source of the first goods entry decides whether the order can be checked in select
        // mode.
        String orderSource = (order.getGoods() != null && order.getGoods().size() > 0) ? order.getGoods().get(0).getSource() : null;

        if (selectMode == 1) {
            // Example: with source "store" and overDeliveryTime 0, the checkbox is made invisible
            // (its space is kept) and the selection is cleared. With overDeliveryTime 1, the
            // checkbox shows the entity's own selected state.
            if (orderSource != null && orderSource.equals("store") && overDeliveryTime != 1) {
                order.setSelected(false);
                holder.checkLayout.setVisibility(View.INVISIBLE);
                holder.checkBox.setVisibility(View.INVISIBLE);
            } else {
                holder.checkLayout.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.VISIBLE);
                boolean checked = order.isSelected();
                holder.checkBox.setChecked(checked);
            }
        } else {
            // Outside mode 1, each order that gets bound loses its selection, and the checkbox
            // takes no space in the row.
            order.setSelected(false);
            holder.checkLayout.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
        }

        if (order.getGoods() != null && order.getGoods().size() > 0) {
            holder.totalText.setVisibility(View.VISIBLE);
            // Sums the quantities of all goods. For example, quantities 2 and 3 give "5", which is
            // formatted into order_image_all_num.
            int count = 0;
            for (int i = 0; i < order.getGoods().size(); i++) {
                count += order.getGoods().get(i).getQuantity();
            }
            holder.totalText.setText(String.format(mContext.getString(R.string.order_image_all_num), ""+count));
        } else {
            holder.totalText.setVisibility(View.GONE);
        }

        goodsAdapter.setOrderStatus(order.getOrder_status());
        goodsAdapter.setData(order.getGoods());
        goodsAdapter.setOrderType(order.getOrder_type());
        goodsAdapter.setOrderId(order.getOrder_id());
        goodsAdapter.setOver_delivery_time(overDeliveryTime);
        // These are reset to visible on every bind because a recycled row may have been hidden
        // earlier.
        holder.statusText.setVisibility(View.VISIBLE);
        holder.checkContainer.setVisibility(View.VISIBLE);
        // Status 1 shows pay and cancel. Status 2 shows cancel only. Statuses 5 and 6 relabel the
        // cancel button as delete, wire it to deleteClickListener and show deleteButton. Any other
        // status hides both buttons. Listeners are set again in each case because recycled rows
        // share the same buttons.
        switch (orderStatus) {
            case 1:
                holder.statusText.setText(R.string.order_not_pay_title);
                holder.payButton.setVisibility(View.VISIBLE);
                holder.payButton.setText(R.string.order_pay);
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.cancelButton.setText(R.string.order_cancel);
                holder.payButton.setOnClickListener(payClickListener);
                holder.cancelButton.setOnClickListener(cancelClickListener);
                break;
            case 2:
                holder.statusText.setText(R.string.order_payed_title);
                holder.payButton.setVisibility(View.GONE);
                holder.cancelButton.setText(R.string.order_cancel);
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.cancelButton.setOnClickListener(cancelClickListener);
                break;
            case 6:
                holder.statusText.setText(R.string.order_finish_title);
                holder.payButton.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.cancelButton.setText(R.string.order_delete);
                holder.cancelButton.setOnClickListener(deleteClickListener);
                break;
            case 5:
                holder.statusText.setText(R.string.order_cancel_title);
                holder.payButton.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.cancelButton.setText(R.string.order_delete);
                holder.cancelButton.setOnClickListener(deleteClickListener);
                break;
            default:
                holder.statusText.setText("");
                holder.payButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
                break;
        }

        // Positions are stored as boxed Integer tags that the listeners cast back to int. They
        // must be refreshed on every bind, since rows are recycled for other positions.
        convertView.setTag(position);
        holder.cancelButton.setTag(position);
        holder.payButton.setTag(position);
        holder.checkLayout.setTag(position);
        // Opens the detail screen for the order id at the position captured when this row was
        // bound.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ACasherOrderDetail.start(mContext, orders.get(position).getOrder_id());
            }
        });
        // This button carries the entity itself rather than a position. Its listener reads the
        // order number from the entity.
        holder.deleteButton.setTag(order);
        holder.deleteButton.setOnClickListener(itemDeleteClickListener);
        // The storage tip is shown only for orders whose merchant type is exactly "o2o". Otherwise
        // the hint is hidden.
        if (order != null && !TextUtils.isEmpty(order.getMerchant_type()) && order.getMerchant_type().equals("o2o")) {
            holder.titleHint.setVisibility(View.VISIBLE);
            holder.titleHint.setText(order.getStorage_tip());
        }else {
            holder.titleHint.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * 设置多项被选中模式
     *
     * @param mode
     */
    public void setSelectMode(int mode) {
        this.selectMode = mode;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (dataChangedListener != null) {
            dataChangedListener.change();
        }
    }

    /**
     * 选中模式下的选中事件
     */
    public interface OnSelectionChangedListener {
        public void onSelectionChanged(ArrayList<OrderItemEntity> orders);
    }

    /**
     * 订单数量变化事件
     */
    public interface OnCountChangedListener {
        public void onCountChanged(int count);
    }

    public interface OnDataChangedListener {
        public void change();
    }


    /**
     * 获取已选中的订单列表
     *
     * @return
     */
    private ArrayList<OrderItemEntity> getSelectedOrders() {
        // A fresh list is built on each call, holding only the entities whose selected flag is
        // set. The local name hides the field, which is reached through this.orders.
        ArrayList<OrderItemEntity> orders = new ArrayList<OrderItemEntity>();
        for (OrderItemEntity entity : this.orders) {
            if (entity.isSelected()) {
                orders.add(entity);
            }
        }
        return orders;
    }


    /**
     * 将当前选中的订单标记为已取消
     */
    public void cancle() {
        // The status is set to 5 before reportOrder, so the reported "os" is "5". In mode 0 the
        // order stays in the list and rebinds with the delete action. In any other mode it is
        // removed.
        OrderItemEntity entity = (OrderItemEntity) getItem(selectedPosition);
        entity.setOrder_status(5);
        if (selectMode != 0) {
            orders.remove(entity);
        }
        if (countListener != null) {
            countListener.onCountChanged(orders.size());
        }
        if (selectMode == 1) {
            // In mode 1, the listener receives the orders still selected after the removal.
            selectionListener.onSelectionChanged(getSelectedOrders());
        }
        notifyDataSetChanged();
        reportOrder(entity);
    }

    /**
     * 删除当前选中的订单
     */
    public void delete() {

        // Unlike cancle, this removes the order in every mode.
        OrderItemEntity entity = (OrderItemEntity) getItem(selectedPosition);
        orders.remove(entity);
        if (countListener != null) {
            countListener.onCountChanged(orders.size());
        }
        if (selectMode == 1) {
            selectionListener.onSelectionChanged(getSelectedOrders());
        }
        notifyDataSetChanged();

    }

    /**
     * 上报接口
     */
    public void reportOrder(OrderItemEntity entity) {

        // Keys: "mid" is the first goods entry's merchant id, "on" and "son" are the order
        // numbers, "ou" is the user id, and "os" is the current status.
        Map<String, String> values = new HashMap<>();
        // Reporting happens only when a first goods entry exists and is non-null. "pn" is the total
        // quantity over all goods, and "op" and "fp" are the raw amount values as strings.
        if (entity.getGoods() != null && entity.getGoods().size() > 0 && entity.getGoods().get(0) != null) {
            //上报取消和去付款操作
            values.put("mid", entity.getGoods().get(0).getMerchant_id());
            // For example, goods with quantities 1 and 4 report "pn" as "5".
            int count = 0;
            for (int i = 0; i < entity.getGoods().size(); i++) {
                count += entity.getGoods().get(i).getQuantity();
            }
            values.put("on", entity.getMain_order_no());
            values.put("son", entity.getSub_order_no());
            values.put("ou", mUserId + "");
            values.put("op", entity.getTotal_pay_amount() + "");
            values.put("os", entity.getOrder_status() + "");
            values.put("fp", entity.getFreight() + "");
            values.put("pn", count + "");
            OrderEventTracker.trackOrderState(mContext, values);
        }

    }

    @Override
    public void onSuccess(SecureModel model, Object value) {
        // The dialog is dismissed before the code check, so it closes on error codes too. A code
        // other than 200 shows the server message and leaves the list unchanged.
        mTHProgressDialog.dismiss();
        if(((BaseEntity) value).getCode() != 200){
            ThToast.showError(mContext, ((BaseEntity) value).getMessage());
            return;
        }
        // Requests are matched by reference to the stored fields, so only the request object last
        // assigned to a field can be matched.
        if (cancelRequest == model) {
            cancle();
        } else if (deleteRequest == model) {
            delete();
        } else if (trolleyRequest == model) {
            // A successful cart add opens TrolleyActivity.
            mContext.startActivity(new Intent(mContext, TrolleyActivity.class));
        } else if (payRequest == model) {
            ThToast.makeText(mContext, ((BaseEntity) value).getMessage(), Toast.LENGTH_SHORT).show();
        } else if (finishRequest == model) {
            ThToast.makeText(mContext,((BaseEntity) value).getMessage(), Toast.LENGTH_SHORT).show();
            OrderItemEntity entity = (OrderItemEntity) getItem(selectedPosition);
            entity.setOrder_status(6);
            if (selectMode != 0) {
                orders.remove(entity);
            }
            if (countListener != null) {
                countListener.onCountChanged(orders.size());
            }
            notifyDataSetChanged();
        } else if (requestTask == model) {
            // The action recorded at confirmation decides whether the order is cancelled or
            // removed.
            if (mAction.equals("no_pay_cancel")) {
                cancle();
            } else if (mAction.equals("del")) {
                delete();
            }
        }

    }

    @Override
    public void onFailure(SecureModel model, VolleyError error) {
        // A failure only dismisses the dialog and logs. The list and selectedPosition stay as they
        // were.
        mTHProgressDialog.dismiss();
        RainbowLogger.error(error.getMessage());
    }

    /**
     * 支付按钮点击事件
     */
    public View.OnClickListener payClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the position that getView set on this button.
            int position = (int) v.getTag();
            payOrder(position);
        }
    };

    /**
     * 删除订单
     */
    public View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int position = (int) v.getTag();
            // A new dialog is made on each click and kept in confirmDialog so the inner listeners
            // can dismiss it.
            confirmDialog = new CommonDialog(mContext);
            confirmDialog.setTitle(R.string.order_delete);
            confirmDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is saved only on confirmation. Dismissing the dialog keeps the
                    // previous value.
                    selectedPosition = position;
                    mAction = "del";
                    // The order id is looked up at confirmation time. The cancel listener instead
                    // captures it when the button is clicked.
                    requestTask = ApiRequestFactory.buildOrderActionRequest(OrderCasherListAdapter.this,
                            "" + orders.get(position).getOrder_id(), mAction);
                    confirmDialog.dismiss();
                    // The same progress message is used here and in the cancel flow.
                    mTHProgressDialog.setMessage(R.string.progress_order_cancel);
                    mTHProgressDialog.show();
                }
            });
            confirmDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();
        }
    };
    public View.OnClickListener itemDeleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the entity set in getView. If it is null, nothing is sent.
            OrderItemEntity order = (OrderItemEntity) v.getTag();
            if (order != null) {
                trolleyRequest = new CartBatchAddRequest(OrderCasherListAdapter.this, mUserId,
                        mAccessToken, order.getOrder_no());
                // The response arrives in onSuccess, which opens TrolleyActivity on code 200.
                trolleyRequest.buildRequest();
            }
        }
    };

    /**
     * 取消按钮点击事件
     */
    public View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int position = (int) v.getTag();
            // Captured before the dialog opens, so the request uses the id of the order that was
            // clicked.
            final long orderId = orders.get(position).getOrder_id();
            confirmDialog = new CommonDialog(mContext);
            confirmDialog.setTitle(R.string.dialog_title_order_cancle);
            confirmDialog.setMessage(mContext.getString(R.string.dialog_tips_order_cancle));
            confirmDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPosition = position;
                    mAction = "no_pay_cancel";
                    requestTask = ApiRequestFactory.buildOrderActionRequest(OrderCasherListAdapter.this,
                            "" + orderId, mAction);
                    confirmDialog.dismiss();
                    mTHProgressDialog.setMessage(R.string.progress_order_cancel);
                    mTHProgressDialog.show();
                }
            });
            confirmDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();
        }
    };

    /**
     * 支付订单
     *
     * @param position 位置
     */
    private void payOrder(int position) {
        // Wraps the single order in a list for OrderListHelper.payOrders. No request goes through
        // this adapter's callbacks.
        OrderItemEntity order = orders.get(position);
        if (order != null) {
            ArrayList<OrderItemEntity> entities = new ArrayList<OrderItemEntity>();
            entities.add(order);
            OrderListHelper.payOrders(mContext, entities);

        }
    }

    /**
     * 订单的门店编码, 无订单时为空串
     */
    private String getStoreCode(OrderItemEntity entity) {
        String storeCode = "";
        if (entity != null) {
            storeCode = entity.getStore_code();
        }
        return storeCode;
    }

    /**
     * 订单首件商品的店铺名, 无商品时为空串
     */
    private String getShopName(OrderItemEntity entity) {
        String shopName = "";
        if (entity != null && entity.getGoods() != null && entity.getGoods().size() > 0) {
            shopName = entity.getGoods().get(0).getShop_name();
        }
        return shopName;
    }

    /**
     * Finds the row's views once per inflated row and attaches itself to that row.
     */
    public class ViewHolder {
        public ImageView icon;
        public TextView tvTitle;
        public TextView titleHint;//o2o订单提示
        public TextView statusText;
        public TextView moneyText;
        public ListView goodsList;
        public Button cancelButton;
        public Button payButton;
        public View checkLayout;
        public CheckBox checkBox;
        public Button deleteButton;
        public ViewGroup checkContainer;
        public TextView totalText;

        public ViewHolder(View convertView) {
            icon = (ImageView) convertView.findViewById(R.id.ivIcon);
            tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            titleHint=(TextView)convertView.findViewById(R.id.tvTitleHint);
            statusText = (TextView) convertView.findViewById(R.id.order_title);
            moneyText = (TextView) convertView.findViewById(R.id.money_text);
            goodsList = (ListView) convertView.findViewById(R.id.goods_list);
            cancelButton = (Button) convertView.findViewById(R.id.order_cancel_bu);
            payButton = (Button) convertView.findViewById(R.id.order_buy_bu);
            checkLayout = convertView.findViewById(R.id.order_check_lin);
            checkBox = (CheckBox) convertView.findViewById(R.id.order_check);
            deleteButton = (Button) convertView.findViewById(R.id.order_buy_re);
            checkContainer = (ViewGroup) convertView.findViewById(R.id.order_check_re);
            totalText = (TextView) convertView.findViewById(R.id.total_text);
            // Stored under a keyed tag so that the plain tag stays free for the row position set
            // in getView.
            convertView.setTag(ITEM_LAYOUT, this);
        }
    }
}
