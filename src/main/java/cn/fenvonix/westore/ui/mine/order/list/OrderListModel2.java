/*
 * Keeps one user's paged order list and the order actions started from it, and receives replies to
 * the requests it builds as a ResultCallback. setQuery stores the user, token and status;
 * queryOrders fetches page 0 and loadNextPage the following index, each recording the caller's
 * OrderRequestCallback in requestCallbacks keyed by the request object. One page request and one
 * action request are tracked, in pageRequest and pendingRequest. onSuccess and onFailure take the
 * callback back out of the map and clear or roll back that tracking state; onSuccess also merges
 * page data into orderListEntity before notifying the caller.
 */
package cn.fenvonix.westore.ui.mine.order.list;

import cn.fenvonix.westore.common.ApiRequestFactory;
import cn.fenvonix.westore.models.casher.ChangeOrderStatusModel;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.OrderItemEntity;
import cn.fenvonix.westore.models.entity.order.OrderListEntity;
import cn.fenvonix.westore.models.order.OrderPageRequest;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderListModel2 implements ResultCallback, OrderListContract.OrderListPresenter<OrderItemEntity> {
    /**
     * Zero-based index of the page last requested; raised before a next-page request and lowered
     * again, never below 0, when that request fails or answers with a code other than 200.
     */
    public int mPageIndex;
    public long mUserId;
    public int mOrderStatus;
    public String mAccessToken;

    /**
     * Null until a page answers with code 200 while a callback is stored for it; later pages are
     * appended to its order list.
     */
    public OrderListEntity orderListEntity;
    /**
     * Separate from the loaded orders: getItems, addItem, removeItem and hasItem use this list,
     * while getItem and getSelectedItems read orderListEntity; refresh empties only this list.
     */
    public List<OrderItemEntity> orderItems;
    /**
     * Maps each in-flight request to the caller's callback; an entry is removed when the reply
     * arrives, so a request object with no entry has finished.
     */
    public HashMap<Object, OrderRequestCallback> requestCallbacks;
    public OrderPageRequest pageRequest;
    /**
     * The action request last started by runOrderAction; cleared on failure or on a code-200
     * reply, but not on a reply with another code.
     */
    public ChangeOrderStatusModel pendingRequest;

    public OrderListModel2() {
        InstantFixClassMap.get(4699, 34682);
        requestCallbacks = new HashMap<>();
        mPageIndex = 0;
        orderItems = new ArrayList<>();
    }

    private void startPageRequest() {
        IncrementalChange change = InstantFixClassMap.get(4699, 34696);
        if (change != null) {
            change._access$dispatch(34696, this);
            return;
        }

        // The request is built from the current user, token, status and page index, so
        // setQuery must have run first. Callers store the callback only after this
        // returns.
        pageRequest = new OrderPageRequest(this, mUserId, mAccessToken, mOrderStatus, mPageIndex);

        pageRequest.buildRequest();
    }

    @Override
    public void refresh() {
        IncrementalChange change = InstantFixClassMap.get(4699, 34685);
        if (change != null) {
            change._access$dispatch(34685, this);
            return;
        }
        // Clears only orderItems; orderListEntity and the page index are left as they are.
        orderItems.clear();
    }

    @Override
    public List<OrderItemEntity> getItems() {
        IncrementalChange change = InstantFixClassMap.get(4699, 34686);
        return change != null ? (List) change._access$dispatch(34686, this) : orderItems;
    }

    @Override
    public List<OrderItemEntity> getSelectedItems() {
        IncrementalChange change = InstantFixClassMap.get(4699, 34689);
        // Null until a page has been loaded.
        return change != null ? (List) change._access$dispatch(34689, this) :
                orderListEntity != null ? orderListEntity.getOrder() : null;
    }

    @Override
    public int getItemCount() {
        IncrementalChange change = InstantFixClassMap.get(4699, 34690);
        return change != null ? ((Number) change._access$dispatch(34690, this)).intValue() : mOrderStatus;
    }

    @Override
    public long getUserId() {
        IncrementalChange change = InstantFixClassMap.get(4699, 34691);
        return change != null ? ((Number) change._access$dispatch(34691, this)).longValue() : mUserId;
    }

    @Override
    public boolean hasMore() {
        IncrementalChange change = InstantFixClassMap.get(4699, 34693);
        // True only while no page has been loaded yet.
        return change != null ? ((Boolean) change._access$dispatch(34693, this)).booleanValue() :
                orderListEntity == null;
    }

    @Override
    public boolean cancelOrder(long orderId, int orderType, int orderStatus, OrderRequestCallback requestCallback) {
        IncrementalChange change = InstantFixClassMap.get(4699, 34698);
        if (change != null) {
            return ((Boolean) change._access$dispatch(34698, this, new Long(orderId), new Integer(orderType), new Integer(orderStatus), requestCallback)).booleanValue();
        }
        return false;
    }

    @Override
    public boolean deleteOrder(long orderId, OrderRequestCallback requestCallback) {
        IncrementalChange change = InstantFixClassMap.get(4699, 34700);
        if (change != null) {
            return ((Boolean) change._access$dispatch(34700, this, new Long(orderId), requestCallback)).booleanValue();
        }
        return false;
    }

    @Override
    public boolean runOrderAction(long orderId, String action, OrderRequestCallback requestCallback) {
        boolean result = false;
        IncrementalChange change = InstantFixClassMap.get(4699, 34697);
        if (change != null) {
            return ((Boolean) change._access$dispatch(34697, this, new Long(orderId), action, requestCallback)).booleanValue();
        } else if (pendingRequest == null || !requestCallbacks.containsKey(pendingRequest)) {
            // The order id becomes a decimal string by concatenation, for example 1024 becomes
            // "1024".
            pendingRequest = ApiRequestFactory.buildOrderActionRequest(this, orderId + "", action);
            requestCallbacks.put(pendingRequest, requestCallback);
            // True only means the request was built and its callback stored; the outcome is
            // reported through onSuccess or onFailure.
            result = true;
        }
        return result;
    }

    @Override
    public boolean loadNextPage(OrderRequestCallback requestCallback) {
        boolean result = false;

        IncrementalChange change = InstantFixClassMap.get(4699, 34695);
        if (change != null) {
            return ((Boolean) change._access$dispatch(34695, this, requestCallback)).booleanValue();
        } else if (0 != mUserId && mAccessToken != null && (pageRequest == null || !requestCallbacks.containsKey(pageRequest))) {
            // The index is raised before the request is built so the request asks for the next
            // page, for example 0 to 1; onFailure lowers it again if the request fails.
            mPageIndex++;
            startPageRequest();
            // Stored after startPageRequest has replaced pageRequest, so the callback is keyed by
            // the new request.
            requestCallbacks.put(pageRequest, requestCallback);
            result = true;
        }

        return result;
    }

    @Override
    public boolean queryOrders(boolean isIncrement, OrderRequestCallback requestCallback) {

        boolean result = false;

        IncrementalChange change = InstantFixClassMap.get(4699, 34692);
        if (change != null) {

            return ((Boolean) change._access$dispatch(34692, this, new Boolean(isIncrement), requestCallback)).booleanValue();
        } else if (0 != mUserId && mAccessToken != null && (pageRequest == null || !requestCallbacks.containsKey(pageRequest))) {
            // With isIncrement false a query only runs while no page has been loaded; once
            // orderListEntity is set it returns false unless isIncrement is true.
            if (isIncrement || hasMore()) {
                // Resets to the first page, so the reply replaces the loaded list instead of being
                // appended.
                mPageIndex = 0;
                startPageRequest();
                requestCallbacks.put(pageRequest, requestCallback);
                result = true;
            }
        }

        return result;
    }

    @Override
    public boolean confirmReceipt(long orderId, OrderRequestCallback requestCallback) {
        IncrementalChange change = InstantFixClassMap.get(4699, 34701);
        if (change != null) {
            return ((Boolean) change._access$dispatch(34701, this, new Long(orderId), requestCallback)).booleanValue();
        }
        return false;
    }

    @Override
    public void setQuery(long mUserId, String mAccessToken, int mOrderStatus) {
        IncrementalChange change = InstantFixClassMap.get(4699, 34694);

        if (change != null) {
            change._access$dispatch(34694, this, new Long(mUserId), mAccessToken, new Integer(mOrderStatus));
        } else {
            // Only stores the values. Nothing is requested until queryOrders or loadNextPage
            // runs.
            this.mUserId = mUserId;
            this.mAccessToken = mAccessToken;
            this.mOrderStatus = mOrderStatus;
        }
    }

    public boolean requestOrderItems(long orderId, OrderRequestCallback requestCallback) {
        IncrementalChange change = InstantFixClassMap.get(4699, 34699);
        if (change != null) {
            return ((Boolean) change._access$dispatch(34699, this, new Long(orderId), requestCallback)).booleanValue();
        }
        return false;
    }

    public void addItem(OrderItemEntity item) {

        IncrementalChange change = InstantFixClassMap.get(4699, 34684);
        if (change != null) {
            change._access$dispatch(34684, this, item);

            return;

        }

        orderItems.add(item);

    }

    public void removeItem(OrderItemEntity item) {

        IncrementalChange change = InstantFixClassMap.get(4699, 34683);
        if (change != null) {
            change._access$dispatch(34683, this, item);

            return;

        }

        // Removes the first element equal to item, if any; a missing item leaves the list
        // unchanged.
        orderItems.remove(item);

    }

    public boolean hasItem(OrderItemEntity item) {

        IncrementalChange change = InstantFixClassMap.get(4699, 34687);
        if (change != null) {
            return ((Boolean) change._access$dispatch(34687, this, item)).booleanValue();

        }

        return orderItems.contains(item);

    }

    public OrderItemEntity getOrderItem(int position) {

        IncrementalChange change = InstantFixClassMap.get(4699, 34688);
        if (change != null) {
            return (OrderItemEntity) change._access$dispatch(34688, this, new Integer(position));

        } else if (orderListEntity != null && orderListEntity.getOrder() != null) {

            // Reads the loaded orders, not orderItems; a position outside that list throws
            // IndexOutOfBoundsException from List.get.
            return orderListEntity.getOrder().get(position);

        }

        // Null before any page has been loaded or when the loaded entity has no order list.
        return null;

    }

    @Override
    public boolean containsOrderItem(OrderItemEntity item) {
        IncrementalChange change = InstantFixClassMap.get(4699, 34707);
        if (change != null) {
            return ((Boolean) change._access$dispatch(34707, this, item)).booleanValue();

        }

        OrderItemEntity itemEntity = (OrderItemEntity) item;

        return hasItem(itemEntity);

    }

    @Override
    public void addOrderItem(OrderItemEntity item) {
        IncrementalChange change = InstantFixClassMap.get(4699, 34708);
        if (change != null) {
            change._access$dispatch(34708, this, item);

            return;

        }

        OrderItemEntity itemEntity = (OrderItemEntity) item;

        addItem(itemEntity);

    }

    @Override
    public void removeOrderItem(OrderItemEntity item) {
        IncrementalChange change = InstantFixClassMap.get(4699, 34709);
        if (change != null) {
            change._access$dispatch(34709, this, item);

            return;

        }

        OrderItemEntity itemEntity = (OrderItemEntity) item;

        removeItem(itemEntity);

    }

    @Override
    public OrderItemEntity getItem(int position) {
        IncrementalChange change = InstantFixClassMap.get(4699, 34706);
        if (change != null) {
            return (OrderItemEntity) change._access$dispatch(34706, this, new Integer(position));

        }

        return getOrderItem(position);

    }

    @Override
    public void onFailure(SecureModel request, VolleyError error) {
        IncrementalChange change = InstantFixClassMap.get(4699, 34703);
        if (change != null) {
            change._access$dispatch(34703, this, request, error);

            return;

        }
        // Taking the callback out first marks the request as finished, which lets a new request of
        // the same kind start; it is null for a request that had no entry.
        OrderRequestCallback requestCallback = requestCallbacks.remove(request);

        if (pageRequest == request) {
            pageRequest = null;
            // Undoes the raise made by loadNextPage, for example 2 back to 1; after queryOrders
            // the index is 0 and drops to -1, so it is clamped to 0.
            mPageIndex--;

            if (mPageIndex < 0) {
                mPageIndex = 0;
            }
        } else if (pendingRequest == request) {
            pendingRequest = null;
        }

        // The error is passed on only when a callback had been stored for this request.
        if (requestCallback != null) {

            requestCallback.onError(request, error);

        }

    }

    @Override
    public void onSuccess(SecureModel request, Object result) {
        IncrementalChange change = InstantFixClassMap.get(4699, 34702);
        if (change != null) {
            change._access$dispatch(34702, this, request, result);

            return;

        }

        OrderRequestCallback requestCallback = requestCallbacks.remove(request);

        // Any code other than 200 takes the onComplete path instead of onSuccess; result must be a
        // BaseEntity, or this cast throws ClassCastException.
        boolean complete = ((BaseEntity) result).getCode() != 200;

        if (complete) {
            if (pageRequest == request) {
                pageRequest = null;
                // Same rollback as onFailure written with Math.max: index 0 stays 0, index 3
                // becomes 2.
                mPageIndex = Math.max(0, mPageIndex - 1);
            }
            if (requestCallback != null) {
                requestCallback.onComplete(request, result);

            }
        } else {
            boolean notify = true;

            if (pageRequest == request) {
                pageRequest = null;

                // For a page request answered with code 200, result must also be an
                // OrderListEntity.
                OrderListEntity listEntity = (OrderListEntity) result;

                // With no stored callback the page is neither merged nor reported, though
                // pageRequest has already been cleared.
                if (listEntity != null && requestCallback != null) {
                    // The first page replaces the loaded list; later pages are appended to it.
                    if (mPageIndex == 0 || orderListEntity == null || orderListEntity.getOrder() == null) {
                        orderListEntity = listEntity;
                        // Replacing the list also empties orderItems, so items kept there from the
                        // previous list are dropped.
                        refresh();
                    } else {
                        // Appends at the end of the current list, and the new page's pagination
                        // replaces the old one.
                        orderListEntity.getOrder().addAll(orderListEntity.getOrder().size(), listEntity.getOrder());

                        orderListEntity.setPagination(listEntity.getPagination());

                    }

                    // The caller receives the merged list, not the single page that arrived.
                    requestCallback.onSuccess(request, orderListEntity);
                }

                // Stops the generic notification below, so the page callback is not called a
                // second time with the raw page.
                notify = false;

            } else if (pendingRequest == request) {

                pendingRequest = null;

            }

            if (notify && requestCallback != null) {

                // Action replies and other requests get the raw result object.
                requestCallback.onSuccess(request, result);

            }

        }

    }
}
