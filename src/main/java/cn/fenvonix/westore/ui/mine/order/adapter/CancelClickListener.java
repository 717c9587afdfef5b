/*
 * Handles a tap on a row's cancel button by filling in the adapter's shared confirmation sheet and
 * showing it. The sheet is kept in the adapter and reused, so each tap replaces its text and both
 * of its button listeners. The OK listener stores the row in the adapter, sends the cancel request
 * through the adapter, closes the sheet and shows the progress dialog. The adapter's onSuccess
 * later reads that stored row to mark the order cancelled. Every click here, the two inner ones
 * included, hands its join point to ViewOnClickListenerAspectj in a finally block, so the tap is
 * reported even if the body throws.
 */
package cn.fenvonix.westore.ui.mine.order.adapter;

import android.view.View;

import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.element.OrderItemEntity;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Asks for confirmation before cancelling the order at the given position.
 */
public class CancelClickListener implements View.OnClickListener {

    /**
     * Built once by the static initializer before any instance exists, and used to make a new join
     * point on each click.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;
    public final OrderListAdapter adapter;
    public final int position;

    /**
     * The position is the row index fixed when the row was bound. The order is looked up with it
     * only when a button is tapped, so the tap acts on whatever order sits at that index then.
     */
    public CancelClickListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory(
                "OrderListAdapter.java",
                CancelClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.adatper.OrderListAdapter$1", "android.view.View", "view", "", "void"), 401);
    }

    @Override
    public void onClick(final View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        try {
            // The sheet is shared with the adapter and the other listeners. It is created from the
            // adapter's Activity the first time any of them needs it.
            if (OrderListAdapter.getActionSheet(adapter) == null) {
                OrderListAdapter.setActionSheet(adapter, new CommonDialog(OrderListAdapter.getContext(adapter)));
            }
            OrderItemEntity entity = (OrderItemEntity) OrderListAdapter.getOrders(adapter).get(position);
            // Any status other than 1, such as 2 or 3, gets the general cancel wording.
            if (entity.getOrder_status() == 1) {// 待付款
                OrderListAdapter.getActionSheet(adapter).setContentRes(R.string.nopay_cancle);
            } else {
                OrderListAdapter.getActionSheet(adapter).setContentRes(R.string.normal_pay_cancle);
            }

            // This new OK listener replaces the one set by any earlier tap on any row, so the
            // sheet always acts on this position.
            OrderListAdapter.getActionSheet(adapter).setOkClickListener(new View.OnClickListener() {
                public static JoinPoint.StaticPart clickJoinPoint = null;

                static {
                    initJoinPoint();
                }

                private static void initJoinPoint() {
                    Factory factory = new Factory(
                            "OrderListAdapter.java",
                            CancelClickListener.class);
                    clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.adatper.OrderListAdapter$1$1", "android.view.View", "v", "", "void"), 416);
                }

                @Override
                public void onClick(View v) {
                    JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
                    try {
                        // This must come before the request is sent, because onSuccess finds the
                        // order to update through mSelectedPosition.
                        OrderListAdapter.setSelectedPosition(adapter, position);
                        // The order is read from the list again at the moment OK is tapped, rather
                        // than reusing the entity read when the sheet opened.
                        OrderListAdapter.cancelOrder(adapter, ((OrderItemEntity) OrderListAdapter.getOrders(adapter).get(position)).getOrder_id());
                        OrderListAdapter.getActionSheet(adapter).dismiss();
                        OrderListAdapter.getProgressDialog(adapter).setMessageRes(R.string.progress_order_cancel);
                        OrderListAdapter.getProgressDialog(adapter).show();
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                    }
                }
            });
            // Cancel only closes the sheet and sends nothing.
            OrderListAdapter.getActionSheet(adapter).setCancelClickListener(new View.OnClickListener() {
                public static JoinPoint.StaticPart clickJoinPoint = null;

                static {
                    initJoinPoint();
                }

                private static void initJoinPoint() {
                    Factory factory = new Factory(
                            "OrderListAdapter.java",
                            CancelClickListener.class);
                    clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.adatper.OrderListAdapter$1$2", "android.view.View", "v", "", "void"), 431);
                }

                @Override
                public void onClick(View v) {
                    JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
                    try {
                        OrderListAdapter.getActionSheet(adapter).dismiss();
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                    }
                }
            });
            // show comes after both listeners are set, so the sheet never appears still holding
            // the listeners of an earlier row.
            OrderListAdapter.getActionSheet(adapter).show();
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

}
