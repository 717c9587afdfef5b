/*
 * Handles the dismiss button of the order-cancel dialog. A click only closes the dialog passed in
 * at construction and leaves the order untouched. As in the confirm listener, class loading builds
 * one static join point describing onClick. Each click pairs that join point with this listener
 * and the view, and the pair goes to the click aspect in a finally block. If an IncrementalChange
 * is registered for onClick, it takes the whole call instead.
 */
package cn.fenvonix.westore.ui.mine.order;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import cn.fenvonix.thbase.ui.CommonDialog;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener holding the dialog it was opened with. Its click only closes the dialog.
 */
public class OrderDetailCancelDismissListener implements View.OnClickListener {
    /**
     * Set during class loading by initJoinPoints and shared by every instance of this listener.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;
    public final OrderDetailActivity this$1;
    public final CommonDialog val$dialog;

    static {
        fixHelper.fixfunc(new int[]{3380, 1});
        // This call must stay below clickJoinPoint's null initializer; if the block came first,
        // that initializer would run later and clear the join point.
        initStatics();
        // Never true: SDK_INT is always positive.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public OrderDetailCancelDismissListener(OrderDetailActivity this$1, CommonDialog dialog) {
        InstantFixClassMap.get(4757, 35078);
        this.this$1 = this$1;
        this.val$dialog = dialog;
    }

    public static void initStatics() {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        IncrementalChange change = InstantFixClassMap.get(4757, 35081);
        if(null != change) {
            change._access$dispatch(35081, new Object[0]);
        } else {
            Factory factory = new Factory("OrderDetailActivity.java", OrderDetailCancelDismissListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.OrderDetailActivity$13$2", "android.view.View", "v", "", "void"), 1600);
        }
    }

    @Override
    public void onClick(View view) {
        IncrementalChange change = InstantFixClassMap.get(4757, 35079);
        // Returning here skips both the dismiss and the aspect call.
        if (change != null) {
            change._access$dispatch(35079, new Object[]{this, view});
            return;
        }
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
        try {
            this.val$dialog.dismiss();
        } finally {
            // Runs even if dismiss throws, so every click that reaches this point is reported.
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
        }
    }
}
