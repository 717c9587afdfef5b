/*
 * Forwards every OrderListPresenter call unchanged to a delegate that the constructor creates as
 * an OrderListModel, and returns the delegate's results as they are. The proxy holds no items,
 * selection or query state of its own, so all of that lives in the delegate. The selection aliases
 * from the contract (selectItem, addOrderItem, getItemAt and the rest) are not overridden here.
 * They reach the delegate through the inherited defaults, which call the overridden addItem,
 * removeItem, containsItem and getItem.
 */
package cn.fenvonix.westore.ui.mine.order.list;

import cn.fenvonix.westore.models.entity.element.OrderItemEntity;

import java.util.List;

/**
 * 将订单列表数据操作委托给OrderListModelImpl
 */
public class OrderListPresenterProxy implements OrderListContract.OrderListPresenter<OrderItemEntity> {


    /**
     * Public and not final, so it can be replaced after construction; every method reads it at
     * call time.
     */
    public OrderListContract.OrderListPresenter<OrderItemEntity> delegate;

    public OrderListPresenterProxy() {
        // Each proxy builds its own model instance, always with the same fixed string argument.
        delegate = new OrderListModel("00195");

    }

    @Override
    public List<OrderItemEntity> getItems() {
        return delegate.getItems();
    }

    @Override
    public List<OrderItemEntity> getSelectedItems() {
        return delegate.getSelectedItems();
    }

    @Override
    public int getItemCount() {
        return delegate.getItemCount();
    }

    @Override
    public boolean hasMore() {
        return delegate.hasMore();
    }

    /**
     * The order id, type, status and the callback go through unchanged; any checks on them
     * happen in the delegate.
     */
    @Override
    public boolean cancelOrder(long orderId, int orderType, int orderStatus, OrderRequestCallback callback) {
        return delegate.cancelOrder(orderId, orderType, orderStatus, callback);
    }

    @Override
    public boolean deleteOrder(long orderId, OrderRequestCallback callback) {
        return delegate.deleteOrder(orderId, callback);
    }

    @Override
    public boolean runOrderAction(long orderId, String action, OrderRequestCallback callback) {
        return delegate.runOrderAction(orderId, action, callback);
    }

    @Override
    public boolean loadNextPage(OrderRequestCallback callback) {
        return delegate.loadNextPage(callback);
    }

    @Override
    public boolean queryOrders(boolean clear, OrderRequestCallback callback) {
        // The parameter is named clear here but reset in the contract; the value is passed through
        // unchanged.
        return delegate.queryOrders(clear, callback);
    }

    @Override
    public boolean confirmReceipt(long orderId, OrderRequestCallback callback) {
        return delegate.confirmReceipt(orderId, callback);
    }

    @Override
    public void setQuery(long userId, String token, int status) {
        delegate.setQuery(userId, token, status);
    }

    @Override
    public boolean containsItem(OrderItemEntity item) {
        // This override is needed because the contract's containsItem and containsOrderItem
        // defaults call each other, so leaving both unoverridden would recurse without end.
        return delegate.containsItem(item);
    }

    @Override
    public OrderItemEntity getItem(int position) {
        // The default getItemAt also lands here, so both position lookups reach the same delegate.
        return delegate.getItem(position);
    }

    @Override
    public void removeItem(OrderItemEntity item) {
        delegate.removeItem(item);
    }

    @Override
    public void addItem(OrderItemEntity item) {
        delegate.addItem(item);
    }

    @Override
    public long getUserId() {
        return delegate.getUserId();
    }

    @Override
    public void refresh() {
        delegate.refresh();
    }
}
