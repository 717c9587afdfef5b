package cn.fenvonix.westore.ui.home.casher.order;

import android.view.View;

import cn.fenvonix.westore.common.badge.OrderListHelper;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 显示订单状态变换画面
 */
public class ACasherOrderList$1 implements View.OnClickListener {
    /**
     * Set once by ajc$preClinit during class initialization. onClick reads it for every click.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final ACasherOrderList activity;

    static {
        ajc$preClinit();
    }

    public ACasherOrderList$1(ACasherOrderList activity) {
        InstantFixClassMap.get(3200, 24446);
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(3200, 24449);
        if (change != null) {
            change._access$dispatch(24449);
        } else {
            Factory factory = new Factory("ACasherOrderList.java", ACasherOrderList$1.class);
            // The method signature given here must match the onClick declared below. The trailing
            // number is passed through to the join point as it is.
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.casher.order.ACasherOrderList$1",
                    "android.view.View", "v", "", "void"), 164);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            IncrementalChange change = InstantFixClassMap.get(3200, 24447);
            if (change != null) {
                change._access$dispatch(24447, this, v);
            } else {
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
                try {
                    // Nothing happens when no list is held (null). An empty, non-null list is
                    // still handed to OrderListHelper.
                    if (ACasherOrderList.accessGetOrderItems(activity) != null) {
                        OrderListHelper.showOrderStatusChange(activity.mContext, ACasherOrderList.accessGetOrderItems(activity));
                    }
                } finally {
                    // This sits in finally so the click is reported to the analytics aspect even
                    // when showOrderStatusChange throws.
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                }
            }
        } catch (Throwable undeclared$) {
            // The throwable is rethrown unchanged, with no wrapping, so callers see the exception
            // that was thrown.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Because of generic erasure, checked throwables pass through without being declared. The
     * RuntimeException return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
