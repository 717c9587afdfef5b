package cn.fenvonix.westore.ui.mine.order;

import cn.fenvonix.westore.models.entity.element.OrderItemEntity;
import cn.fenvonix.westore.ui.mine.order.adapter.OrderListAdapter;

import java.util.ArrayList;

class ASendHomeOrder$12 implements OrderListAdapter.OnItemsLoadedListener {
    final ASendHomeOrder activity;

    ASendHomeOrder$12(ASendHomeOrder activity) {
        this.activity = activity;
    }

    @Override
    public void onItemsLoaded(ArrayList<OrderItemEntity> arrayList) {
        // The adapter's list replaces the selection. With zero items the empty view is shown; with
        // one or more, the list is shown.
        this.activity.orderItems = arrayList;
        if (this.activity.orderItems.size() >= 1) {
            this.activity.showOrderList();
        } else {
            this.activity.showEmptyView();
        }
    }
}
