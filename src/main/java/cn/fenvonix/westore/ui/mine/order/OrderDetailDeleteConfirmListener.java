/*
 * Handles the confirm button of the order-delete dialog. A click closes the dialog, then asks the
 * activity's presenter to delete the order. The body reports its join point, built from the static
 * clickJoinPoint, to the click aspect after the body finishes or throws. The whole method also
 * sits inside a catch of Throwable that passes anything thrown through sneakyThrow, so the
 * exception leaves the method unchanged.
 */
package cn.fenvonix.westore.ui.mine.order;

import android.view.View;

import cn.fenvonix.thbase.ui.CommonDialog;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Confirm button of the delete dialog. It closes the dialog, then deletes the order shown.
 */
public class OrderDetailDeleteConfirmListener implements View.OnClickListener {
    /**
     * Assigned by the static block further down; initJoinPoints is declared above that block but
     * only runs when the block calls it.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;
    public final OrderDetailActivity this$1;
    public final CommonDialog val$dialog;

    private static void initJoinPoints() {
        IncrementalChange change = InstantFixClassMap.get(4759, 35089);
        if(null != change) {
            change._access$dispatch(35089, new Object[0]);
        } else {
            Factory factory = new Factory("OrderDetailActivity.java", OrderDetailDeleteConfirmListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.OrderDetailActivity$14$1", "android.view.View", "v", "", "void"), 1636);
        }
    }

    static {
        // Runs after clickJoinPoint's null initializer because static initializers execute in text
        // order, so the value set here is the one that stays.
        initJoinPoints();
    }

    public OrderDetailDeleteConfirmListener(OrderDetailActivity this$1, CommonDialog dialog) {
        InstantFixClassMap.get(4759, 35086);
        this.this$1 = this$1;
        this.val$dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            IncrementalChange change = InstantFixClassMap.get(4759, 35087);
            // With a replacement present, this listener and the view go to it, and neither the
            // dismiss, the deletion nor the aspect call runs.
            if(null != change) {
                change._access$dispatch(35087, new Object[]{this, v});
            } else {
                JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
                try {
                    // Dismissing first means the dialog is gone even if deleteOrder throws.
                    this.val$dialog.dismiss();
                    this.this$1.orderPresenter.deleteOrder();
                } finally {
                    // Reached after deleteOrder returns or throws, so the aspect sees the click in
                    // both cases.
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                }

            }
        } catch (Throwable thrown) {
            // sneakyThrow cannot return. Its RuntimeException return type only lets this line be
            // written as a throw, so the compiler treats the branch as finished.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked throwables unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so no ClassCastException arises and the caught
        // throwable leaves as-is.
        throw (T) thrown;
    }
}
