/*
 * Connects an order-list view (listView) to a data source (dataSource) that holds the loaded
 * orders and the selection and sends the requests. View actions such as select, pay, cancel,
 * delete, confirm receipt, query and load next page are passed to the data source. The callback
 * objects created here carry each response back into view notifications. A progress notice is
 * shown only when the data source accepts a request. setContext must be called before the
 * localized progress text and order tracking can use the context; without it, a fixed string is
 * shown and tracking is skipped.
 */
package cn.fenvonix.westore.ui.mine.order.list;

import android.content.Context;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.analytics.order.OrderEventTracker;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.OrderGoodsItemEntity;
import cn.fenvonix.westore.models.entity.element.OrderItemEntity;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表状态控制
 */
public class OrderListController implements OrderListContract.OrderListView {

    /**
     * listView receives every notification; dataSource owns two lists, getItems (the selection)
     * and getSelectedItems (the loaded orders that positions index into).
     */
    public OrderListContract.OrderListUi<OrderItemEntity> listView;
    public OrderListContract.OrderListPresenter<OrderItemEntity> dataSource;
    // 上下文对象
    public Context mContext;

    /**
     * mContext is not set here and stays null until setContext is called.
     */
    public OrderListController(OrderListContract.OrderListUi<OrderItemEntity> listView, OrderListContract.OrderListPresenter<OrderItemEntity> dataSource) {
        this.listView = listView;
        this.dataSource = dataSource;
    }

    // 图元选中状态
    @Override
    public void setItemSelected(int index, boolean checked) {
        // Flags the order at index, adds it to or drops it from the selection list, then reports
        // the new selection size so the view can update its count.
        OrderItemEntity item = dataSource.getItem(index);
        item.setSelected(checked);

        if (checked) {
            dataSource.addItem(item);
        } else {
            dataSource.removeItem(item);
        }

        listView.onStatusChanged(dataSource.getItems().size());
    }

    // 清除选中状态
    @Override
    public void clearSelection() {
        List<OrderItemEntity> list = dataSource.getItems();

        // With nothing selected the view gets no notification at all.
        if (list == null || list.size() <= 0) {
            return;
        }

        for (OrderItemEntity item : list) {
            item.setSelected(false);
        }

        // refresh empties the selection only after every flag is reset, so the cleared objects
        // still show as unselected in the loaded list.
        dataSource.refresh();
        listView.onStatusChanged(0);
        listView.onLoadEmpty();
    }

    // 加载下一页
    @Override
    public void loadNextPage() {
        dataSource.loadNextPage(new ListCallback());
    }

    @Override
    public void paySelectedOrders() {
        // The whole selection goes to the view only when it is non-empty; payOrder below wraps a
        // single order in a new list so the view always gets a list.
        if (dataSource.getItems().size() > 0) {
            listView.onItemsLoaded(dataSource.getItems());
        }
    }

    // 订单统计上报
    public void trackOrder(OrderItemEntity orderItemEntity) {
        // Tracking is skipped when the first goods entry is null or no context was set.
        if (orderItemEntity.getGoods().get(0) == null || mContext == null) {
            return;
        }

        Map<String, String> properties = new HashMap<>();
        OrderGoodsItemEntity goodsItemEntity = orderItemEntity.getGoods().get(0);
        properties.put("mid", goodsItemEntity.getMerchant_id());
        // pn is the total quantity over all goods lines; for example, quantities 2 and 3 give "5".
        // mid comes from the first line only.
        int pn = 0;
        for (int i = 0; i < orderItemEntity.getGoods().size(); i++) {
            pn += orderItemEntity.getGoods().get(i).getQuantity();
        }
        properties.put("on", orderItemEntity.getOrder_no());
        properties.put("son", orderItemEntity.getSub_order_no());
        // Numeric fields are turned into strings with + "" because the tracker takes a string map.
        properties.put("ou", dataSource.getUserId() + "");
        properties.put("op", orderItemEntity.getTotal_pay_amount() + "");
        properties.put("os", orderItemEntity.getOrder_status() + "");
        properties.put("fp", orderItemEntity.getFreight() + "");
        properties.put("pn", pn + "");
        OrderEventTracker.trackOrderState(mContext, properties);
    }

    // 设定查询的用户、令牌和订单状态
    @Override
    public void setQuery(long userId, String token, int orderStatus) {
        dataSource.setQuery(userId, token, orderStatus);
    }

    @Override
    public void payOrder(int index) {
        List<OrderItemEntity> list = new ArrayList<>();
        list.add(dataSource.getItem(index));
        listView.onItemsLoaded(list);
    }

    @Override
    public void cancelOrder(int index) {
        // 取消订单
        final long orderId = dataSource.getItem(index).getOrder_id();
        final int orderType = dataSource.getItem(index).getOrder_type();
        final int orderStatus = dataSource.getItem(index).getOrder_status();
        // The data source returns false while an earlier cancel is still pending, so a repeated
        // tap gets no progress message.
        if (dataSource.cancelOrder(orderId, orderType, orderStatus, new CancelCallback(index))) {
            String message = mContext != null ? mContext.getString(R.string.progress_order_cancel) : "正在处理";
            listView.onSelectionChanged(true, message);
        }
    }

    @Override
    public void deleteOrder(int index) {
        final long orderId = dataSource.getItem(index).getOrder_id();

        // For delete, the refresh indicator serves as the progress display.
        if (dataSource.deleteOrder(orderId, new DeleteCallback(index))) {
            listView.onRefreshDone(true);
        }
    }

    @Override
    public void confirmReceipt(final int index) {
        final OrderItemEntity item = dataSource.getItem(index);
        // The anonymous callback keeps index. On success it sets the status to 6 and, when
        // getItemCount is nonzero, removes the row at index from the loaded orders and reports
        // offset -1.
        if (dataSource.confirmReceipt(item.getOrder_id(), new BaseCallback() {
            @Override
            public void onSuccess(SecureModel request, Object result) {
                listView.onRefreshDone(false);

                dataSource.getItem(index).setOrder_status(6);
                int offset = 0;
                if (dataSource.getItemCount() != 0) {
                    dataSource.getSelectedItems().remove(index);
                    offset = -1;
                }
                listView.onPageChanged(dataSource.getSelectedItems().size(), offset);
                listView.onMessage(((BaseEntity) result).getMessage());

            }
        })) {
            String message = mContext != null ? mContext.getString(R.string.progress_order_sure) : "正在处理";
            listView.onSelectionChanged(true, message);
        }
    }

    // 查询订单
    @Override
    public void queryOrders(boolean pulled, boolean toast) {
        // A non-pulled query runs only while hasMore is true; because of short-circuiting,
        // queryOrders is not even called otherwise. The refresh indicator shows only when toast is
        // set and the query was accepted.
        if ((pulled || dataSource.hasMore()) && dataSource.queryOrders(pulled, new ListCallback()) && toast) {
            listView.onRefreshDone(true);
        }
    }

    @Override
    public void setContext(Context context) {
        this.mContext = context;
    }

    // 处理异常
    public abstract class BaseCallback implements OrderRequestCallback {

        @Override
        public void onError(SecureModel request, VolleyError error) {
            listView.onRefreshDone(false);

            listView.onRequestError(request, error);
        }

        @Override
        public void onComplete(SecureModel request, Object result) {
            listView.onRefreshDone(false);

            listView.onItemRemoved(result);
        }

    }

    // 加载更多数据
    public class ListCallback extends BaseCallback {
        @Override
        public void onSuccess(SecureModel request, Object result) {
            listView.onRefreshDone(false);
            listView.onItemAdded(result);
        }

    }

    // 取消订单回调
    public class CancelCallback extends BaseCallback {

        /**
         * position is fixed when the request is made; if the list changes before the reply
         * arrives, it points at whatever order is then at that position.
         */
        public final int position;

        public CancelCallback(int position) {
            this.position = position;
        }

        @Override
        public void onSuccess(SecureModel request, Object result) {
            listView.onRefreshDone(false);
            cancelOrderAt(position);
        }

    }

    /**
     * When getItemCount is 1 (in OrderListModel, the status given to setQuery), the order also
     * leaves the selection. It is then marked status 5 and not cancelable. When the count is
     * nonzero, its row is removed from the loaded orders with offset -1. Tracking runs last, so
     * "os" reports 5.
     */
    private void cancelOrderAt(int position) {
        OrderItemEntity item = dataSource.getItem(position);
        if (dataSource.getItemCount() == 1) {
            dataSource.removeItem(item);
            listView.onStatusChanged(dataSource.getItems().size());
        }
        item.setOrder_status(5);
        item.setCancelable(0);
        int offset = 0;
        if (dataSource.getItemCount() != 0) {
            dataSource.getSelectedItems().remove(position);
            offset = -1;
        }

        listView.onPageChanged(dataSource.getSelectedItems().size(), offset);
        listView.onLoadStart();
        trackOrder(item);
    }

    public class DeleteCallback extends BaseCallback {

        public final int position;

        public DeleteCallback(int position) {
            this.position = position;
        }

        @Override
        public void onSuccess(SecureModel request, Object result) {
            listView.onRefreshDone(false);

            // The item is read before the removal because removing shifts later positions. Unlike
            // cancel, delete always removes the row and reports -1.
            OrderItemEntity item = dataSource.getItem(position);
            dataSource.getSelectedItems().remove(position);
            int offset = -1;
            listView.onPageChanged(dataSource.getSelectedItems().size(), offset);
            if (dataSource.getItemCount() == 1) {
                dataSource.removeItem(item);
                listView.onStatusChanged(dataSource.getItems().size());
            }
            listView.onLoadFinish();
        }

    }

}
