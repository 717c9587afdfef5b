/*
 * Caches the loaded orders, the selection, the paging state and the query credentials, and sends
 * the list, cancel, delete and confirm-receipt requests. Each request is built with this object as
 * its result callback, and the caller's callback is stored in pendingCallbacks under the request
 * object. onSuccess and onFailure take the callback out by that key and clear the matching request
 * field, which allows a new request of that kind, then dispatch the result. A result for page 0
 * replaces the cached list and clears the selection; later pages are appended. Requests are only
 * sent after setQuery has given a nonzero user id and a non-null token.
 */
package cn.fenvonix.westore.ui.mine.order.list;

import android.text.TextUtils;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.OrderItemEntity;
import cn.fenvonix.westore.models.entity.order.OrderListEntity;
import cn.fenvonix.westore.models.order.ConfirmReceiptRequest;
import cn.fenvonix.westore.models.order.OrderCancelRequest;
import cn.fenvonix.westore.models.order.OrderDeleteRequest;
import cn.fenvonix.westore.models.order.OrderListRequest;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 本地数据缓存
 */
public class OrderListModel implements OrderListContract.OrderListPresenter<OrderItemEntity>, ResultCallback {

    /**
     * hasStatusFilter is true only for a non-empty status that is not "0" after trimming: "3" sets
     * it, " 0 " does not. It selects the overloads that take the extra true argument for cancel,
     * delete and confirm.
     */
    public String statusFilter;
    public boolean hasStatusFilter;

    public long mUserId;
    public String mAccessToken;
    public int mOrderStatus;

    // 待处理请求
    public HashMap<Object, OrderRequestCallback> pendingCallbacks = new HashMap<>();

    // 记录分页
    public int mPageIndex = 0;

    public OrderListRequest orderListRequest;
    public OrderCancelRequest statusChangeRequest;
    public OrderDeleteRequest deleteRequest;
    public ConfirmReceiptRequest receiptRequest;

    /**
     * orderList collects every loaded page; selectedItems holds the chosen orders, and getItems
     * hands it out directly.
     */
    public OrderListEntity orderList;
    public List<OrderItemEntity> selectedItems = new ArrayList<>();

    public OrderListModel() {
    }

    public OrderListModel(String status) {
        this.statusFilter = status;
        if (!TextUtils.isEmpty(status) && !"0".equals(status.trim())) {
            hasStatusFilter = true;
        }
    }

    @Override
    public void refresh() {
        selectedItems.clear();
    }

    @Override
    public List<OrderItemEntity> getItems() {
        return selectedItems;
    }

    public boolean isSelected(OrderItemEntity val) {
        return selectedItems.contains(val);
    }

    public OrderItemEntity getItem(int index) {
        // Returns null until a page has loaded.
        return orderList == null || orderList.getOrder() == null ? null : orderList.getOrder().get(index);
    }

    @Override
    public OrderItemEntity getItemAt(int index) {
        return getItem(index);
    }

    public void removeItem(OrderItemEntity val) {
        selectedItems.remove(val);
    }

    public void addItem(OrderItemEntity item) {
        selectedItems.add(item);
    }

    @Override
    public List<OrderItemEntity> getSelectedItems() {
        // This is the cached list itself, so removals made by the controller change the cached
        // orders directly.
        return orderList != null ? orderList.getOrder() : null;
    }

    @Override
    public int getItemCount() {
        // Returns the value last given to setQuery.
        return mOrderStatus;
    }

    @Override
    public boolean hasMore() {
        // True only while no page has loaded, so a later query needs isRefresh.
        return orderList == null;
    }

    @Override
    public long getUserId() {
        return mUserId;
    }

    @Override
    public boolean cancelOrder(long id, final int type, final int status, OrderRequestCallback callback) {
        // The subclass sends the cancel to the quickworld endpoint only when type is 2 and status
        // is 1 or 7. Type 2 with status 7 goes to quickworld; type 2 with status 3 uses the
        // default URL and path.
        if (statusChangeRequest != null && pendingCallbacks.containsKey(statusChangeRequest)) {
            return false;
        } else {
            statusChangeRequest = new OrderCancelRequest(this) {
                @Override
                public String getBaseUrl() {
                    if ((type == 2) && (status == 1 || status == 7)) {
                        return ApiEndpoints.QUICKWORLD_BASE_URL;
                    }
                    return super.getBaseUrl();
                }

                @Override
                public String getPath() {
                    if ((type == 2) && (status == 1 || status == 7)) {
                        return "/quickworld/order/status/change";
                    }
                    return super.getPath();
                }
            };
            if (hasStatusFilter) {
                statusChangeRequest.cancelOrder(mUserId, mAccessToken, id, true);
            } else {
                statusChangeRequest.cancelOrder(mUserId, mAccessToken, id);
            }
            statusChangeRequest.buildRequest();
            // The callback is stored under the same object that will come back as the request in
            // onSuccess or onFailure.
            pendingCallbacks.put(statusChangeRequest, callback);
            return true;
        }
    }

    @Override
    public boolean deleteOrder(long id, OrderRequestCallback callback) {
        if (deleteRequest != null && pendingCallbacks.containsKey(deleteRequest)) {
            return false;
        } else {
            deleteRequest = new OrderDeleteRequest(this);
            if (hasStatusFilter) {
                deleteRequest.deleteOrder(mUserId, mAccessToken, id, true);
            } else {
                deleteRequest.deleteOrder(mUserId, mAccessToken, id);
            }
            deleteRequest.buildRequest();
            pendingCallbacks.put(deleteRequest, callback);
            return true;
        }
    }

    @Override
    public boolean runOrderAction(long id, String action, OrderRequestCallback callback) {
        return false;
    }

    @Override
    public boolean loadNextPage(OrderRequestCallback callback) {
        // 判断是否存在挂起中的查询
        if (0L != mUserId && mAccessToken != null && (orderListRequest == null || !pendingCallbacks.containsKey(orderListRequest))) {
            // The page number goes up before the request is built so the request asks for the next
            // page. A failure or a non-200 reply steps it back: after page 0, this asks for page
            // 1, and a failure returns it to 0.
            mPageIndex += 1;
            loadPage();
            pendingCallbacks.put(orderListRequest, callback);
            return true;
        } else {
            return false;
        }
    }

    private void loadPage() {
        // With no status filter, the request is built without that argument.
        if (TextUtils.isEmpty(statusFilter)) {
            orderListRequest = new OrderListRequest(this, mUserId, mAccessToken, mOrderStatus, mPageIndex);
        } else {
            orderListRequest = new OrderListRequest(this, mUserId, mAccessToken, mOrderStatus, mPageIndex, statusFilter);
        }
        orderListRequest.buildRequest();
    }

    @Override
    public boolean queryOrders(boolean isRefresh, OrderRequestCallback callback) {
        // 判断是否存在挂起中的查询
        if (0L != mUserId && mAccessToken != null && (orderListRequest == null || !pendingCallbacks.containsKey(orderListRequest)) &&
                (isRefresh || hasMore())) {
            // Resetting to 0 makes a successful reply replace the cached list instead of being
            // appended to it.
            mPageIndex = 0;
            loadPage();
            pendingCallbacks.put(orderListRequest, callback);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean confirmReceipt(long id, OrderRequestCallback callback) {
        if (receiptRequest != null && pendingCallbacks.containsKey(receiptRequest)) {
            return false;
        } else {
            receiptRequest = new ConfirmReceiptRequest(this);
            if (hasStatusFilter) {
                receiptRequest.confirmReceipt(mUserId, mAccessToken, id, true);
            } else {
                receiptRequest.confirmReceipt(mUserId, mAccessToken, id);
            }
            receiptRequest.buildRequest();
            pendingCallbacks.put(receiptRequest, callback);
            return true;
        }
    }

    @Override
    public void setQuery(long userId, String token, int orderStatus) {
        this.mUserId = userId;
        this.mAccessToken = token;
        this.mOrderStatus = orderStatus;
    }

    @Override
    public void onSuccess(SecureModel request, Object result) {
        // The callback is taken out first so that its kind counts as idle even when no callback
        // was stored.
        OrderRequestCallback callback = pendingCallbacks.remove(request);

        // For a non-200 code, only a list request past page 0 steps the page back. The caller gets
        // onComplete, not onSuccess.
        if (((BaseEntity) result).getCode() != 200) {
            if (orderListRequest == request && mPageIndex > 0) {
                mPageIndex -= 1;
            }
            if (callback != null) {
                callback.onComplete(request, result);
            }
            return;
        }

        if (orderListRequest == request) {
            orderListRequest = null;

            OrderListEntity loadedPage = (OrderListEntity) result;

            if (loadedPage != null && callback != null) {
                // Later pages are added at the end and take the newest pagination. Otherwise the
                // page becomes the list and the selection is cleared, because the selected objects
                // belonged to the old list.
                if (mPageIndex != 0 && orderList != null && orderList.getOrder() != null) {
                    orderList.getOrder().addAll(orderList.getOrder().size(), loadedPage.getOrder());
                    orderList.setPagination(loadedPage.getPagination());
                } else {
                    orderList = loadedPage;

                    refresh();
                }

                // The callback gets the whole accumulated list, not only the page just loaded.
                callback.onSuccess(request, orderList);
            }
        } else if (statusChangeRequest == request) {
            statusChangeRequest = null;
            if (callback != null) {
                callback.onSuccess(request, result);
            }
        } else if (deleteRequest == request) {
            deleteRequest = null;
            if (callback != null) {
                callback.onSuccess(request, result);
            }
        } else {
            // This branch also takes any request that matches none of the other fields and still
            // passes it to its callback.
            if (receiptRequest == request) {
                receiptRequest = null;
            }
            if (callback != null) {
                callback.onSuccess(request, result);
            }
        }
    }

    @Override
    public void onFailure(SecureModel request, VolleyError error) {
        OrderRequestCallback callback = pendingCallbacks.remove(request);

        if (orderListRequest == request) {
            orderListRequest = null;
            // Undoes the increment from loadNextPage, floored at 0, so a failed refresh stays at
            // page 0.
            mPageIndex -= 1;
            if (mPageIndex < 0) {
                mPageIndex = 0;
            }
        } else if (statusChangeRequest == request) {
            statusChangeRequest = null;
        } else if (deleteRequest == request) {
            deleteRequest = null;
        } else if (receiptRequest == request) {
            receiptRequest = null;
        }

        if (callback != null) {
            callback.onError(request, error);
        }
    }

    @Override
    public boolean containsItem(OrderItemEntity item) {
        // These three methods work on the selection list through the helpers above.
        return isSelected((OrderItemEntity) item);
    }

    @Override
    public void selectItem(OrderItemEntity item) {
        addItem((OrderItemEntity) item);
    }

    @Override
    public void deselectItem(OrderItemEntity item) {
        removeItem((OrderItemEntity) item);
    }

}
