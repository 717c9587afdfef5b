/*
 * Handles the confirm button of the order-cancel dialog on the order detail screen. A click closes
 * the dialog held since construction, then reads the current order's status and type from the
 * activity's presenter and asks that presenter to cancel the order. The static join point, built
 * once while the class loads, is paired with each click and handed to the click aspect after the
 * body, whether or not the body throws. If an IncrementalChange is registered for onClick, it
 * takes the whole call instead.
 */
package cn.fenvonix.westore.ui.mine.order;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.westore.models.entity.element.OrderDetailItemEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener holding the dialog it was opened with. Its click cancels the order.
 */
public class OrderDetailCancelConfirmListener implements View.OnClickListener {
    /**
     * Built once in initJoinPoints during class loading; each click wraps it into a per-call
     * JoinPoint that also carries this listener and the view.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;
    public final OrderDetailActivity this$1;
    public final CommonDialog val$dialog;

    static {
        fixHelper.fixfunc(new int[]{3398, 1});
        // Static initializers run in text order, so this call comes after clickJoinPoint's null
        // initializer and the join point it stores is not cleared afterwards.
        initStatics();
        // Never true: SDK_INT is always positive.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public OrderDetailCancelConfirmListener(OrderDetailActivity this$1, CommonDialog dialog) {
        InstantFixClassMap.get(4756, 35074);
        this.this$1 = this$1;
        this.val$dialog = dialog;
    }

    public static void initStatics() {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        IncrementalChange change = InstantFixClassMap.get(4756, 35077);
        if(null != change) {
            // When a replacement is registered, the Factory setup below is skipped and
            // clickJoinPoint keeps its null value.
            change._access$dispatch(35077, new Object[0]);
        } else {
            Factory factory = new Factory("OrderDetailActivity.java", OrderDetailCancelConfirmListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.OrderDetailActivity$13$1", "android.view.View", "v", "", "void"), 1594);
        }
    }

    @Override
    public void onClick(View view) {
        IncrementalChange change = InstantFixClassMap.get(4756, 35075);
        // A registered replacement gets this listener and the view; the early return then skips
        // the dismiss, the cancel request and the aspect call.
        if (change != null) {
            change._access$dispatch(35075, new Object[]{this, view});
            return;
        }
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
        try {
            // Dismissed first, then the order is cancelled by its status and type (type 2 unpaid or
            // unverified goes to the quick-world status change).
            this.val$dialog.dismiss();
            OrderDetailItemEntity order = this.this$1.orderPresenter.getOrderDetail().getOrder();
            this.this$1.orderPresenter.cancelOrder(order.getOrder_status(), order.getOrder_type());
        } finally {
            // This sits in finally, so the aspect still sees the click when dismiss or cancelOrder
            // throws. It runs only after the cancel request has been made.
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
        }
    }
}
