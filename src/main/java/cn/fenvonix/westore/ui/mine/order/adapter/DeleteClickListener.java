/*
 * Handles a tap on a row's delete button, which the adapter shows for cancelled (5) and finished
 * (6) orders, by preparing the adapter's shared confirmation sheet and showing it. OK stores the
 * row, sends the delete request, closes the sheet and shows a progress dialog. Cancel only closes
 * the sheet. When the delete reply comes back with code 200, the adapter's onSuccess removes the
 * order from its list on every tab. Each click, the inner ones included, reports its join point to
 * ViewOnClickListenerAspectj in a finally block.
 */
package cn.fenvonix.westore.ui.mine.order.adapter;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.element.OrderItemEntity;

import com.ali.fixHelper;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Asks for confirmation before deleting the order.
 */
public class DeleteClickListener implements View.OnClickListener {

    /**
     * Set once in the static initializer and used for the join point built on each tap.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;
    public final OrderListAdapter adapter;
    public final int position;

    /**
     * The position is the row index at bind time. It is used to look up the order only when OK is
     * tapped.
     */
    public DeleteClickListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory(
                "OrderListAdapter.java",
                DeleteClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.adatper.OrderListAdapter$2", "android.view.View", "view", "", "void"), 451);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        try {
            // The sheet is created on the first use by any listener and then shared. Its text and
            // listeners are overwritten on every tap.
            if (OrderListAdapter.getActionSheet(adapter) == null) {
                OrderListAdapter.setActionSheet(adapter, new CommonDialog(OrderListAdapter.getContext(adapter)));
            }
            // The text does not depend on the order; position is read only by the OK listener.
            OrderListAdapter.getActionSheet(adapter).setContentRes(R.string.order_delect_sure);
            // This replaces any OK listener left by an earlier cancel, delete or confirm flow, so
            // OK deletes this row's order.
            OrderListAdapter.getActionSheet(adapter).setOkClickListener(new View.OnClickListener() {
                public static JoinPoint.StaticPart clickJoinPoint = null;

                static {
                    fixHelper.fixfunc(new int[]{5325, 1});
                    initJoinPoint();
                    // Never taken; only keeps a reference to Exists0.
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                private static void initJoinPoint() {
                    Factory factory = new Factory(
                            "OrderListAdapter.java",
                            DeleteClickListener.class);
                    clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.adatper.OrderListAdapter$2$1", "android.view.View", "v", "", "void"), 461);
                }

                @Override
                public void onClick(View v) {
                    JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
                    try {
                        // Stores the row first, then hands the order id on, as the cancel
                        // listener does.
                        OrderListAdapter.setSelectedPosition(adapter, position);
                        // The stored position must be set before this call, because onSuccess
                        // removes the order found at mSelectedPosition.
                        OrderListAdapter.deleteOrder(adapter, ((OrderItemEntity) OrderListAdapter.getOrders(adapter).get(position)).getOrder_id());
                        OrderListAdapter.getActionSheet(adapter).dismiss();
                        // A general processing message is used here, whereas the cancel and
                        // confirm flows set their own progress texts.
                        OrderListAdapter.getProgressDialog(adapter).setMessageRes(R.string.processing);
                        OrderListAdapter.getProgressDialog(adapter).show();
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                    }
                }
            });
            // This also replaces any earlier cancel listener on the shared sheet.
            OrderListAdapter.getActionSheet(adapter).setCancelClickListener(new View.OnClickListener() {
                public static JoinPoint.StaticPart clickJoinPoint = null;

                static {
                    fixHelper.fixfunc(new int[]{4480, 1});
                    initJoinPoint();
                    // Never taken; only keeps a reference to Exists0.
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                private static void initJoinPoint() {
                    Factory factory = new Factory(
                            "OrderListAdapter.java",
                            DeleteClickListener.class);
                    clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.adatper.OrderListAdapter$2$2", "android.view.View", "v", "", "void"), 476);
                }

                @Override
                public void onClick(View v) {
                    JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
                    try {
                        // Only closes the sheet.
                        OrderListAdapter.getActionSheet(adapter).dismiss();
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                    }
                }
            });
            // show comes only after both listeners are attached, so the sheet never shows buttons
            // still bound to another row.
            OrderListAdapter.getActionSheet(adapter).show();
        } finally {
            // The join point is reported in a finally block, so the outer tap is recorded even if
            // preparing the sheet fails.
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }
}
