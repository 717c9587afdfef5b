/*
 * Builds an OrderListController from the given UI and a new OrderListPresenterProxy, then forwards
 * each OrderListView call to that controller unchanged. A view proxy therefore owns a whole chain
 * of controller, presenter proxy and model, created together in its constructor, and keeps no
 * state itself.
 */
package cn.fenvonix.westore.ui.mine.order.list;

import android.content.Context;

/**
 * 视图推送用来处理过程修饰
 */
public class OrderListViewProxy implements OrderListContract.OrderListView {

    public OrderListContract.OrderListView viewDelegate;

    public OrderListViewProxy(OrderListContract.OrderListUi ui) {
        // The UI is taken as a raw OrderListUi, so its item type is not checked at this point.
        viewDelegate = new OrderListController(ui, new OrderListPresenterProxy());
    }


    @Override
    public void setItemSelected(int position, boolean checked) {
        viewDelegate.setItemSelected(position, checked);
    }

    @Override
    public void clearSelection() {
        viewDelegate.clearSelection();
    }

    @Override
    public void loadNextPage() {
        viewDelegate.loadNextPage();
    }

    @Override
    public void paySelectedOrders() {
        viewDelegate.paySelectedOrders();
    }



    @Override
    public void setQuery(long userId, String token, int status) {
        viewDelegate.setQuery(userId, token, status);
    }

    @Override
    public void payOrder(int position) {
        viewDelegate.payOrder(position);
    }

    @Override
    public void cancelOrder(int position) {
        viewDelegate.cancelOrder(position);
    }

    @Override
    public void deleteOrder(int position) {
        viewDelegate.deleteOrder(position);
    }

    @Override
    public void confirmReceipt(int position) {
        viewDelegate.confirmReceipt(position);
    }

    @Override
    public void queryOrders(boolean reset, boolean showProgress) {
        viewDelegate.queryOrders(reset, showProgress);
    }

    @Override
    public void setContext(Context context) {
        viewDelegate.setContext(context);
    }
}
