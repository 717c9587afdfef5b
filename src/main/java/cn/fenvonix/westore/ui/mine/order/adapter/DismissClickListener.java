/*
 * Serves as the cancel handler of the confirm-receipt sheet the adapter builds for sent orders. It
 * closes the adapter's shared action sheet and sends nothing. Like the other listeners, it reports
 * each tap to ViewOnClickListenerAspectj in a finally block after its body.
 */
package cn.fenvonix.westore.ui.mine.order.adapter;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Dismisses the action sheet.
 */
public class DismissClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * No position is kept, because closing the sheet does not depend on any row.
     */
    public final OrderListAdapter adapter;

    public DismissClickListener(OrderListAdapter adapter) {
        this.adapter = adapter;
    }

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory(
                "OrderListAdapter.java",
                DismissClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.adatper.OrderListAdapter$5", "android.view.View", "view", "", "void"), 555);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        try {
            // The sheet is known to exist here, since this listener is only attached to that sheet
            // after it has been created.
            OrderListAdapter.getActionSheet(adapter).dismiss();
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

}
