/*
 * Provides the order-list view contract by handing every call to an OrderListController built
 * around the supplied UI and a fresh OrderListDelegate. Each method first checks
 * InstantFixClassMap for a dispatch target under this class's id and its own method id and, when
 * one is found, sends the call there with primitive arguments boxed; otherwise it forwards the
 * call with the same arguments to viewDelegate.
 */
package cn.fenvonix.westore.ui.mine.order.list;

import android.content.Context;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class OrderListViewDelegate implements OrderListContract.OrderListView {
    /**
     * Public and reassignable; every forwarding method reads it at call time, so replacing it
     * redirects later calls and a null value makes them throw NullPointerException.
     */
    public OrderListContract.OrderListView viewDelegate;

    public OrderListViewDelegate(OrderListContract.OrderListUi ui) {
        InstantFixClassMap.get(4675, 34524);
        // Each view delegate gets its own OrderListDelegate, which in turn creates its own
        // OrderListModel, so each instance starts with a separate presenter and model.
        viewDelegate = new OrderListController(ui, new OrderListDelegate());
    }

    @Override
    public void loadNextPage() {
        IncrementalChange change = InstantFixClassMap.get(4675, 34528);
        if (change != null) {
            change._access$dispatch(34528, this);
            return;
        }
        viewDelegate.loadNextPage();
    }

    @Override
    public void paySelectedOrders() {
        IncrementalChange change = InstantFixClassMap.get(4675, 34529);
        if (change != null) {
            change._access$dispatch(34529, this);
            return;
        }
        viewDelegate.paySelectedOrders();
    }

    @Override
    public void setQuery(long userId, String accessToken, int status) {
        IncrementalChange change = InstantFixClassMap.get(4675, 34526);
        if (change != null) {
            // Arguments keep their order when boxed: user id as Long, token unchanged, status as
            // Integer.
            change._access$dispatch(34526, this, new Long(userId), accessToken, new Integer(status));
            return;
        }
        viewDelegate.setQuery(userId, accessToken, status);
    }

    @Override
    public void queryOrders(boolean reset, boolean showProgress) {
        IncrementalChange change = InstantFixClassMap.get(4675, 34527);
        if (change != null) {
            // Both flags are boxed as Boolean only for the dispatch call; otherwise reset and
            // showProgress pass through as plain booleans.
            change._access$dispatch(34527, this, new Boolean(reset), new Boolean(showProgress));
            return;
        }
        viewDelegate.queryOrders(reset, showProgress);
    }

    @Override
    public void setContext(Context context) {
        IncrementalChange change = InstantFixClassMap.get(4675, 34525);
        if (change != null) {
            change._access$dispatch(34525, this, context);
            return;
        }
        viewDelegate.setContext(context);
    }

    @Override
    public void payOrder(int position) {
        IncrementalChange change = InstantFixClassMap.get(4675, 34530);
        if (change != null) {
            // The position-based actions (pay, cancel, delete, confirm receipt) pass the position
            // straight through; it is not checked against the list size here.
            change._access$dispatch(34530, this, new Integer(position));
            return;
        }
        viewDelegate.payOrder(position);
    }

    @Override
    public void cancelOrder(int position) {
        IncrementalChange change = InstantFixClassMap.get(4675, 34531);
        if (change != null) {
            change._access$dispatch(34531, this, new Integer(position));
            return;
        }
        viewDelegate.cancelOrder(position);
    }

    @Override
    public void deleteOrder(int position) {
        IncrementalChange change = InstantFixClassMap.get(4675, 34532);
        if (change != null) {
            change._access$dispatch(34532, this, new Integer(position));
            return;
        }
        viewDelegate.deleteOrder(position);
    }

    @Override
    public void confirmReceipt(int position) {
        IncrementalChange change = InstantFixClassMap.get(4675, 34533);
        if (change != null) {
            change._access$dispatch(34533, this, new Integer(position));
            return;
        }
        viewDelegate.confirmReceipt(position);
    }

    @Override
    public void setItemSelected(int position, boolean isGone) {
        IncrementalChange change = InstantFixClassMap.get(4675, 34534);
        if (change != null) {
            // The second flag is forwarded under its own name, isGone, with no conversion.
            change._access$dispatch(34534, this, new Integer(position), new Boolean(isGone));
            return;
        }
        viewDelegate.setItemSelected(position, isGone);
    }

    @Override
    public void clearSelection() {
        IncrementalChange change = InstantFixClassMap.get(4675, 34535);
        if (change != null) {
            change._access$dispatch(34535, this);
            return;
        }
        // Nothing is kept here; clearing the selection is left entirely to the controller.
        viewDelegate.clearSelection();
    }
}
