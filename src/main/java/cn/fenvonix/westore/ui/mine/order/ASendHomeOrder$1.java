package cn.fenvonix.westore.ui.mine.order;

import android.view.View;

import cn.fenvonix.westore.common.badge.OrderListHelper;

/**
 * Hands the checked order items on. Does nothing until the adapter has reported a selection.
 */
class ASendHomeOrder$1 implements View.OnClickListener {
    final ASendHomeOrder activity;

    ASendHomeOrder$1(ASendHomeOrder activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.orderItems != null) {
            OrderListHelper.handleOrders(this.activity.mContext, this.activity.orderItems);
        }
    }
}
