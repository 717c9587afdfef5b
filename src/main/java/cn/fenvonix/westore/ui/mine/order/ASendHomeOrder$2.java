package cn.fenvonix.westore.ui.mine.order;

import cn.fenvonix.westore.ui.mine.order.adapter.OrderListAdapter;

/**
 * The adapter asks for a refresh, and it is passed straight to refreshOrders.
 */
class ASendHomeOrder$2 implements OrderListAdapter.OnChangeListener {
    final ASendHomeOrder activity;

    ASendHomeOrder$2(ASendHomeOrder activity) {
        this.activity = activity;
    }

    @Override
    public void change() {
        this.activity.refreshOrders();
    }
}
