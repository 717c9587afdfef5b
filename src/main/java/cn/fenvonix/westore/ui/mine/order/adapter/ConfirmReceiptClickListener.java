/*
 * Acts as the OK handler of the confirm-receipt sheet, which the adapter opens when the buy button
 * of a sent order (status 3) is tapped. A tap closes the sheet, shows the progress dialog with the
 * confirm message, stores the row and sends the request. The adapter's onSuccess then gives the
 * stored order status 6.
 */
package cn.fenvonix.westore.ui.mine.order.adapter;

import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.element.OrderItemEntity;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Confirms the order at the given position after the dialog is accepted.
 */
public class ConfirmReceiptClickListener implements View.OnClickListener {

    /**
     * Built once by the static initializer and used to make a join point on each tap.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;
    public final OrderListAdapter adapter;
    public final int position;

    public ConfirmReceiptClickListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory(
                "OrderListAdapter.java",
                ConfirmReceiptClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.adatper.OrderListAdapter$4", "android.view.View", "view", "", "void"), 544);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        try {
            // The sheet is closed first, so only the progress dialog stays up while the request
            // runs.
            OrderListAdapter.getActionSheet(adapter).dismiss();
            OrderListAdapter.getProgressDialog(adapter).setMessageRes(R.string.progress_order_sure);
            OrderListAdapter.getProgressDialog(adapter).show();
            // Stores the row before the order id is passed to confirmReceipt, the same order of
            // steps the cancel listener follows.
            OrderListAdapter.setSelectedPosition(adapter, position);
            // The order id is read from the adapter's current list with the position fixed when
            // the listener was made.
            OrderListAdapter.confirmReceipt(adapter, ((OrderItemEntity) OrderListAdapter.getOrders(adapter)
                    .get(position)).getOrder_id());
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

}
