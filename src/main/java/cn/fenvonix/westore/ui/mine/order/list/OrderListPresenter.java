/*
 * Connects an order list screen to an OrderListModel. The UI-facing methods pass queries, paging
 * and order actions to the model. The model's asynchronous results return through inner callback
 * classes that notify the view. Cancel and delete requests carry an ActionCallback that remembers
 * the row position and the action string, so on success the presenter can mark the order cancelled
 * or drop the row. Selection is kept in two places, the selected flag on each OrderItemEntity and
 * the model's item collection, and the presenter updates both together. The Context is optional
 * and is used only for a progress string and event tracking.
 */
package cn.fenvonix.westore.ui.mine.order.list;

import android.content.Context;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.analytics.order.OrderEventTracker;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.element.OrderGoodsItemEntity;
import cn.fenvonix.westore.models.entity.element.OrderItemEntity;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListPresenter implements OrderListContract.OrderListView {

    /**
     * Receives every result; all callbacks end the refresh state through it before passing on
     * data.
     */
    private OrderListContract.OrderListUi<OrderItemEntity> view;
    private OrderListContract.OrderListPresenter<OrderItemEntity> model;
    /**
     * Stays null until setContext is called; cancelOrder then uses its fixed progress text and
     * reportOrderEvent does nothing.
     */
    private Context mContext;

    public OrderListPresenter(OrderListContract.OrderListUi<OrderItemEntity> view) {
        this.view = view;
        // Each presenter creates and owns its own model, so query parameters and selection are not
        // shared between presenters.
        model = new OrderListModel();
    }

    @Override
    public void queryOrders(boolean isForce, boolean isDone) {
        final boolean isNeedCallback = isDone;

        // A request is made only when forced or when the model says more data exists.
        // onRefreshDone(true) follows only if the model accepted the request and the caller passed
        // isDone.
        if (isForce || model.hasMore()) {

            if (model.queryOrders(isForce, new SuccessCallback()) && isNeedCallback) {

                view.onRefreshDone(true);
            }
        }
    }

    @Override
    public void setContext(Context context) {
        this.mContext = context;
    }

    @Override
    public void setQuery(long userId, String token, int orderStatus) {

        model.setQuery(userId, token, orderStatus);
    }

    @Override
    public void payOrder(int position) {

        // The single order is wrapped in a new list so it goes through the same onItemsLoaded path
        // that paySelectedOrders uses.
        List<OrderItemEntity> items = new ArrayList<>();
        items.add(model.getItem(position));
        view.onItemsLoaded(items);
    }

    @Override
    public void cancelOrder(final int position) {

        long orderId = model.getItem(position).getOrder_id();
        // Status 2 selects "pay_cancel" and any other status selects "no_pay_cancel";
        // ActionCallback.onSuccess treats both the same way.
        String action = model.getItem(position).getOrder_status() == 2 ? "pay_cancel" : "no_pay_cancel";

        // Progress appears only when the model accepted the request; a refused request leaves the
        // view unchanged.
        if (model.runOrderAction(orderId, action, new ActionCallback(position, action))) {

            String defaultProgress = "正在处理";
            String progress = mContext != null ? mContext.getString(R.string.progress_order_cancel) : defaultProgress;

            view.onSelectionChanged(true, progress);
        }
    }

    @Override
    public void deleteOrder(final int position) {

        long orderId = model.getItem(position).getOrder_id();
        String action = "del";

        // Only the refreshing state is shown here; the row is dropped later, in
        // ActionCallback.onSuccess, using the captured position.
        if (model.runOrderAction(orderId, action, new ActionCallback(position, action))) {

            view.onRefreshDone(true);
        }
    }

    @Override
    public void confirmReceipt(int position) {

    }

    @Override
    public void loadNextPage() {

        // Uses SuccessCallback, so each new page reaches the view through onItemAdded, just like a
        // query.
        model.loadNextPage(new SuccessCallback());
    }

    @Override
    public void setItemSelected(int position, boolean isChecked) {

        OrderItemEntity item = model.getItem(position);
        // The flag and the model's collection change together, and the view gets the new
        // collection size; for example, unchecking one of two selected orders reports 1.
        item.setSelected(isChecked);

        if (isChecked) {
            model.addItem(item);
        } else {
            model.removeItem(item);
        }

        view.onStatusChanged(model.getItems().size());
    }

    @Override
    public void clearSelection() {

        List<OrderItemEntity> items = model.getItems();

        // A null or empty collection does nothing. Otherwise every flag is cleared, the model is
        // refreshed, and the view is told the count is zero and the list is empty.
        if (items != null && items.size() > 0) {

            for (OrderItemEntity item : items) {

                item.setSelected(false);
            }

            model.refresh();
            view.onStatusChanged(0);
            view.onLoadEmpty();
        }
    }

    @Override
    public void paySelectedOrders() {

        if (model.getItems().size() > 0) {

            view.onItemsLoaded(model.getItems());
        }
    }

    /**
     * Applies a successful cancel to the row at position: the order becomes not cancelable with
     * status 5, then the view gets the new row count and a change of 0 or -1.
     */
    private void removeItem(int position) {

        OrderItemEntity item = model.getItem(position);
        int modifyCount = 0;

        // When the model holds exactly one item, that item is added to the model's items and the
        // view gets the new count before the row is changed.
        if (model.getItemCount() == 1) {

            model.addItem(item);
            view.onStatusChanged(model.getItems().size());
        }

        item.setCancelable(0);
        item.setOrder_status(5);//订单列表逻辑：已取消，所以需要手动修改一下

        // When the model has no items, modifyCount stays 0 and the selected list is not touched.
        // Otherwise the row is removed and -1 is reported.
        if (model.getItemCount() != 0) {

            model.getSelectedItems().remove(position);
            modifyCount = -1;
        }

        view.onPageChanged(model.getSelectedItems().size(), modifyCount);

        view.onLoadStart();

        // Runs after the status update, so the tracked status is the changed value.
        reportOrderEvent(item);
    }

    /**
     * 数据请求回调
     */
    public abstract class OrderCallback implements OrderRequestCallback {

        /**
         * Both failure and completion first end the refresh state with false, then forward the
         * error or data.
         */
        @Override
        public void onError(SecureModel model, VolleyError error) {

            view.onRefreshDone(false);
            view.onRequestError(model, error);
        }

        @Override
        public void onComplete(SecureModel model, Object data) {

            view.onRefreshDone(false);
            view.onItemRemoved(data);
        }
    }

    /**
     * Used for list queries and paging; success data goes to onItemAdded.
     */
    private class SuccessCallback extends OrderCallback {

        @Override
        public void onSuccess(SecureModel model, Object data) {

            view.onRefreshDone(false);
            view.onItemAdded(data);
        }
    }

    /**
     * Keeps the position and action fixed when the request starts, because the result arrives
     * later and must act on the same row.
     */
    private class ActionCallback extends OrderCallback {

        private final int position;
        private final String mAction;

        ActionCallback(int position, String action) {

            this.position = position;
            this.mAction = action;
        }

        @Override
        public void onSuccess(SecureModel model, Object data) {

            view.onRefreshDone(false);

            // Both cancel actions change the row in place through removeItem. "del" removes the
            // row and ends with onLoadFinish; any other action only ends the refresh.
            if (mAction.equals("no_pay_cancel") || mAction.equals("pay_cancel")) {

                removeItem(position);

            } else if (mAction.equals("del")) {

                if (OrderListPresenter.this.model.getItemCount() == 1) {

                    OrderItemEntity item = OrderListPresenter.this.model.getItem(position);
                    OrderListPresenter.this.model.addItem(item);
                    view.onStatusChanged(OrderListPresenter.this.model.getItems().size());
                }

                // Unlike removeItem, the row is removed here with no count check, and -1 is always
                // reported.
                OrderListPresenter.this.model.getSelectedItems().remove(position);
                view.onPageChanged(OrderListPresenter.this.model.getSelectedItems().size(), -1);

                view.onLoadFinish();
            }
        }
    }

    /**
     * Sends an order-state event with short keys for the order numbers, user id, total paid,
     * status, freight and total item quantity.
     */
    private void reportOrderEvent(OrderItemEntity orderInfo) {
        if (orderInfo.getGoods().get(0) == null || mContext == null)
            return;
        Map<String, String> map = new HashMap<>();

        // get count
        int count = 0;
        // Adds up the quantities of all goods entries; quantities 2 and 3 give "pn" = "5".
        for (int index = 0; index < orderInfo.getGoods().size(); index++) {
            count += ((OrderGoodsItemEntity) orderInfo.getGoods().get(index)).getQuantity();
        }
        map.put("on", orderInfo.getOrder_no());
        map.put("son", orderInfo.getSub_order_no());
        // Numbers are turned into strings by concatenating them with "" before they go into the
        // map.
        map.put("ou", model.getUserId() + "");
        map.put("op", orderInfo.getTotal_pay_amount() + "");
        map.put("os", orderInfo.getOrder_status() + "");
        map.put("fp", orderInfo.getFreight() + "");
        map.put("pn", count + "");
        OrderEventTracker.trackOrderState(mContext, map);
    }
}
