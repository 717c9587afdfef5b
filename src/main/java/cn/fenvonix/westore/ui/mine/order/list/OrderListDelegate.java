/*
 * Adapts the order-list presenter contract onto a single backing presenter, an OrderListModel
 * created in the constructor. Each method first asks InstantFixClassMap for an IncrementalChange
 * under this class's id and its own method id; when one is returned, the call and its boxed
 * arguments go to it and its result is unboxed and returned. Otherwise the call is forwarded to
 * listDelegate, so listing, selection, paging and order actions all take their state and results
 * from that object. A few contract methods reach it through a second method of this class rather
 * than directly.
 */
package cn.fenvonix.westore.ui.mine.order.list;

import cn.fenvonix.westore.models.entity.element.OrderItemEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

/**
 * The OrderItemEntity type argument fixes the element type, so every forwarded item goes to and
 * comes from the backing presenter as OrderItemEntity.
 */
public class OrderListDelegate implements OrderListContract.OrderListPresenter<OrderItemEntity> {
    /**
     * Public and not final, so code holding this object can replace the backing presenter; each
     * method reads it at call time, so later calls go to the replacement, and a null value makes
     * the forwarding calls throw NullPointerException.
     */
    public OrderListContract.OrderListPresenter<OrderItemEntity> listDelegate;

    public OrderListDelegate() {
        InstantFixClassMap.get(4674, 34502);
        listDelegate = new OrderListModel();
    }

    public OrderItemEntity getOrderItem(int index) {
        // The int index is boxed as an Integer because the dispatch call takes Object arguments;
        // the returned Object is cast back to OrderItemEntity.
        IncrementalChange change = InstantFixClassMap.get(4674, 34508);
        if (change != null) {
            return (OrderItemEntity) change._access$dispatch(34508, this, new Integer(index));
        }
        // No range check is made here; what an index outside the loaded orders yields is decided
        // by the backing presenter's getItem.
        OrderItemEntity orderItemEntity = listDelegate.getItem(index);
        return orderItemEntity;
    }

    public void removeItem(OrderItemEntity item) {
        IncrementalChange change = InstantFixClassMap.get(4674, 34503);
        if (change != null) {
            change._access$dispatch(34503, this, item);
            return;
        }
        listDelegate.removeOrderItem(item);
    }

    public void addItem(OrderItemEntity item) {
        IncrementalChange change = InstantFixClassMap.get(4674, 34504);
        if (change != null) {
            change._access$dispatch(34504, this, item);
            return;
        }
        listDelegate.addOrderItem(item);
    }

    @Override
    public void refresh() {
        IncrementalChange change = InstantFixClassMap.get(4674, 34505);
        if (change != null) {
            change._access$dispatch(34505, this);
            return;
        }
        listDelegate.refresh();
    }

    @Override
    public List<OrderItemEntity> getItems() {
        IncrementalChange change = InstantFixClassMap.get(4674, 34506);
        if (change != null) {
            // The dispatched result goes through an unchecked raw List cast, so its element type
            // is not verified at this point.
            return (List) change._access$dispatch(34506, this);
        }
        return listDelegate.getItems();
    }

    @Override
    public List<OrderItemEntity> getSelectedItems() {
        IncrementalChange change = InstantFixClassMap.get(4674, 34509);
        if (change != null) {
            return (List) change._access$dispatch(34509, this);
        }
        return listDelegate.getSelectedItems();
    }

    @Override
    public int getItemCount() {
        IncrementalChange change = InstantFixClassMap.get(4674, 34510);
        if (change != null) {
            // Numeric results come back as boxed objects; going through Number and intValue
            // accepts any boxed numeric type.
            return ((Number) change._access$dispatch(34510, this)).intValue();
        }
        return listDelegate.getItemCount();
    }

    @Override
    public long getUserId() {
        IncrementalChange change = InstantFixClassMap.get(4674, 34511);
        if (change != null) {
            return ((Number) change._access$dispatch(34511, this)).longValue();
        }
        return listDelegate.getUserId();
    }

    @Override
    public boolean hasMore() {
        IncrementalChange change = InstantFixClassMap.get(4674, 34513);
        if (change != null) {
            return ((Boolean) change._access$dispatch(34513, this)).booleanValue();
        }
        return listDelegate.hasMore();
    }

    @Override
    public boolean cancelOrder(long orderId, int orderType, int orderStatus, OrderRequestCallback requestCallback) {
        IncrementalChange change = InstantFixClassMap.get(4674, 34517);
        if (change != null) {
            // Each primitive argument is boxed separately, in declaration order: order id as Long,
            // type and status as Integer, then the callback.
            return ((Boolean) change._access$dispatch(34517, this, new Long(orderId), new Integer(orderType),
                    new Integer(orderStatus), requestCallback)).booleanValue();
        }
        // The callback is handed over unchanged and the backing presenter's boolean is returned as
        // is.
        return listDelegate.cancelOrder(orderId, orderType, orderStatus, requestCallback);
    }

    @Override
    public boolean containsOrderItem(OrderItemEntity item) {
        IncrementalChange change = InstantFixClassMap.get(4674, 34521);
        if (change != null) {
            return ((Boolean) change._access$dispatch(34521, this, item)).booleanValue();
        }
        // Routes through hasItem instead of calling the backing presenter directly, so both entry
        // points share one path to listDelegate.containsOrderItem; the cast is to the type the
        // parameter already has.
        return hasItem((OrderItemEntity) item);
    }

    public boolean hasItem(OrderItemEntity item) {
        IncrementalChange change = InstantFixClassMap.get(4674, 34507);
        if (change != null) {
            return ((Boolean) change._access$dispatch(34507, this, item)).booleanValue();
        }
        return listDelegate.containsOrderItem(item);
    }

    @Override
    public void addOrderItem(OrderItemEntity item) {
        IncrementalChange change = InstantFixClassMap.get(4674, 34522);
        if (change != null) {
            change._access$dispatch(34522, this, item);
            return;
        }
        // Two hops: addOrderItem calls addItem, which forwards to listDelegate.addOrderItem, so
        // changing addItem changes both entry points.
        addItem((OrderItemEntity) item);
    }

    @Override
    public void removeOrderItem(OrderItemEntity item) {
        IncrementalChange change = InstantFixClassMap.get(4674, 34523);
        if (change != null) {
            change._access$dispatch(34523, this, item);
            return;
        }
        // Same two-hop route as addOrderItem, ending at listDelegate.removeOrderItem.
        removeItem((OrderItemEntity) item);
    }

    @Override
    public boolean deleteOrder(long orderId, OrderRequestCallback requestCallback) {
        IncrementalChange change = InstantFixClassMap.get(4674, 34518);
        if (change != null) {
            return ((Boolean) change._access$dispatch(34518, this, new Long(orderId), requestCallback)).booleanValue();
        }
        return listDelegate.deleteOrder(orderId, requestCallback);
    }

    @Override
    public boolean runOrderAction(long orderId, String action, OrderRequestCallback requestCallback) {
        IncrementalChange change = InstantFixClassMap.get(4674, 34516);
        if (change != null) {
            return ((Boolean) change._access$dispatch(34516, this, new Long(orderId), action, requestCallback))
                    .booleanValue();
        }
        return listDelegate.runOrderAction(orderId, action, requestCallback);
    }

    @Override
    public boolean loadNextPage(OrderRequestCallback requestCallback) {
        IncrementalChange change = InstantFixClassMap.get(4674, 34515);
        if (change != null) {
            return ((Boolean) change._access$dispatch(34515, this, requestCallback)).booleanValue();
        }
        return listDelegate.loadNextPage(requestCallback);
    }

    @Override
    public boolean queryOrders(boolean isIncrement, OrderRequestCallback requestCallback) {
        IncrementalChange change = InstantFixClassMap.get(4674, 34512);
        if (change != null) {
            return ((Boolean) change._access$dispatch(34512, this, new Boolean(isIncrement), requestCallback))
                    .booleanValue();
        }
        // The isIncrement flag is forwarded untouched; whether a request starts and what the
        // boolean means is left to the backing presenter.
        return listDelegate.queryOrders(isIncrement, requestCallback);
    }

    @Override
    public boolean confirmReceipt(long orderId, OrderRequestCallback requestCallback) {
        IncrementalChange change = InstantFixClassMap.get(4674, 34519);
        if (change != null) {
            return ((Boolean) change._access$dispatch(34519, this, new Long(orderId), requestCallback)).booleanValue();
        }
        return listDelegate.confirmReceipt(orderId, requestCallback);
    }

    @Override
    public void setQuery(long mUserId, String mAccessToken, int mOrderStatus) {
        IncrementalChange change = InstantFixClassMap.get(4674, 34514);
        if (change != null) {
            // Boxed in the same order as the contract method: user id as Long, token as is, status
            // as Integer.
            change._access$dispatch(34514, this, new Long(mUserId), mAccessToken, new Integer(mOrderStatus));
            return;
        }
        // Only forwards; this class stores none of the query values itself.
        listDelegate.setQuery(mUserId, mAccessToken, mOrderStatus);
    }

    @Override
    public OrderItemEntity getItem(int position) {
        IncrementalChange change = InstantFixClassMap.get(4674, 34520);
        if (change != null) {
            return (OrderItemEntity) change._access$dispatch(34520, this, new Integer(position));
        }
        // getItem and getOrderItem return the same element: getItem delegates to getOrderItem,
        // which asks listDelegate.getItem.
        return getOrderItem(position);
    }
}
