package cn.fenvonix.westore.ui.mine.order.list;

import android.content.Context;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * View that forwards every call to an OrderListController held in viewDelegate. In each method, a
 * non-null change from InstantFixClassMap takes the call instead.
 */
public class OrderListViewDelegate implements OrderListContract.OrderListView {
    public OrderListContract.OrderListView viewDelegate;

    public OrderListViewDelegate(OrderListContract.OrderListUi ui) {
        InstantFixClassMap.get(4675, 34524);
        // Each instance builds its own controller and its own OrderListDelegate, so two views made
        // here never share list state.
        viewDelegate = new OrderListController(ui, new OrderListDelegate());
    }

    @Override
    public void showLoading() {
        IncrementalChange change = InstantFixClassMap.get(4675, 34528);
        if (change != null) {
            change._access$dispatch(34528, this);
            return;
        }
        viewDelegate.showLoading();
    }

    @Override
    public void hideLoading() {
        IncrementalChange change = InstantFixClassMap.get(4675, 34529);
        if (change != null) {
            change._access$dispatch(34529, this);
            return;
        }
        viewDelegate.hideLoading();
    }

    @Override
    public void updateOrderStatus(long orderId, String accessToken, int status) {
        IncrementalChange change = InstantFixClassMap.get(4675, 34526);
        if (change != null) {
            change._access$dispatch(34526, this, new Long(orderId), accessToken, new Integer(status));
            return;
        }
        viewDelegate.updateOrderStatus(orderId, accessToken, status);
    }

    @Override
    public void setRefreshing(boolean isRefreshing, boolean isLoadMoreEnable) {
        IncrementalChange change = InstantFixClassMap.get(4675, 34527);
        if (change != null) {
            change._access$dispatch(34527, this, new Boolean(isRefreshing), new Boolean(isLoadMoreEnable));
            return;
        }
        viewDelegate.setRefreshing(isRefreshing, isLoadMoreEnable);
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
    public void showTab(int position) {
        IncrementalChange change = InstantFixClassMap.get(4675, 34530);
        if (change != null) {
            change._access$dispatch(34530, this, new Integer(position));
            return;
        }
        viewDelegate.showTab(position);
    }

    @Override
    public void showPage(int position) {
        IncrementalChange change = InstantFixClassMap.get(4675, 34531);
        if (change != null) {
            change._access$dispatch(34531, this, new Integer(position));
            return;
        }
        viewDelegate.showPage(position);
    }

    @Override
    public void showCount(int number) {
        IncrementalChange change = InstantFixClassMap.get(4675, 34532);
        if (change != null) {
            change._access$dispatch(34532, this, new Integer(number));
            return;
        }
        viewDelegate.showCount(number);
    }

    @Override
    public void showMessage(int position) {
        IncrementalChange change = InstantFixClassMap.get(4675, 34533);
        if (change != null) {
            change._access$dispatch(34533, this, new Integer(position));
            return;
        }
        viewDelegate.showMessage(position);
    }

    /**
     * Both arguments are passed through unchanged. The meaning of isGone is left to the
     * controller.
     */
    @Override
    public void setItemSelected(int position, boolean isGone) {
        IncrementalChange change = InstantFixClassMap.get(4675, 34534);
        if (change != null) {
            change._access$dispatch(34534, this, new Integer(position), new Boolean(isGone));
            return;
        }
        viewDelegate.setItemSelected(position, isGone);
    }

    @Override
    public void refresh() {
        IncrementalChange change = InstantFixClassMap.get(4675, 34535);
        if (change != null) {
            change._access$dispatch(34535, this);
            return;
        }
        viewDelegate.refresh();
    }
}
