package cn.fenvonix.westore.ui.mine.order.adapter;

import cn.fenvonix.westore.models.entity.element.OrderItemEntity;

import java.util.ArrayList;

/**
 * Adapter of the send-home order list. The screen listens to it through these two callbacks: one
 * asks for the list to be reloaded, the other hands over the orders currently checked.
 */
public class SendHomeOrderAdapter {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnCheckedItemsChangedListener {
        void onCheckedItemsChanged(ArrayList<OrderItemEntity> arrayList);
    }
}
