package cn.fenvonix.westore.ui.mine.order.list;

import android.content.Context;

/**
 * 视图推送用来处理过程修饰
 */
public class OrderListViewProxy implements OrderListContract.OrderListView {

    /**
     * Public and replaceable like the presenter delegate; a null value makes every forwarded call
     * throw NullPointerException.
     */
    public OrderListContract.OrderListView viewDelegate;

    public OrderListViewProxy(OrderListContract.OrderListUi ui) {
        // Each view proxy creates a new presenter proxy, and with it a separate model, so two
        // lists never share items. The presenter is reachable only inside viewDelegate.
        viewDelegate = new OrderListController(ui, new OrderListPresenterProxy());
    }


    @Override
    public void setItemSelected(int position, boolean checked) {
        viewDelegate.setItemSelected(position, checked);
    }

    @Override
    public void refresh() {
        viewDelegate.refresh();
    }

    @Override
    public void showLoading() {
        viewDelegate.showLoading();
    }

    @Override
    public void hideLoading() {
        viewDelegate.hideLoading();
    }



    @Override
    public void updateOrderStatus(long orderId, String orderNumber, int status) {
        viewDelegate.updateOrderStatus(orderId, orderNumber, status);
    }

    @Override
    public void showTab(int tab) {
        viewDelegate.showTab(tab);
    }

    @Override
    public void showPage(int page) {
        viewDelegate.showPage(page);
    }

    @Override
    public void showCount(int count) {
        viewDelegate.showCount(count);
    }

    @Override
    public void showMessage(int textResId) {
        viewDelegate.showMessage(textResId);
    }

    @Override
    public void setRefreshing(boolean pullDownRefresh, boolean complete) {
        viewDelegate.setRefreshing(pullDownRefresh, complete);
    }

    @Override
    public void setContext(Context context) {
        viewDelegate.setContext(context);
    }
}
