package cn.fenvonix.westore.ui.home.casher.order;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 单击关闭
 */
public class ACasherSubmitOrder$2 implements View.OnClickListener {
    /**
     * Static description of onClick, used to build a join point for each click.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;
    public final ACasherSubmitOrder order;

    static {
        initJoinPoints();
    }

    public ACasherSubmitOrder$2(ACasherSubmitOrder order) {
        this.order = order;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ACasherSubmitOrder.java", ACasherSubmitOrder$2.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.casher.order.ACasherSubmitOrder$2", "android.view.View", "v", "", "void"), 165);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            try {
                // Closing finishes the screen. The finally block still reports the click if finish
                // throws.
                order.finish();
            } finally {
                // Reports the click to the analytics SDK
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
        } catch (Throwable th) {
            // Checked throwables pass through unwrapped instead of being wrapped in a
            // RuntimeException.
            throw ACasherSubmitOrder$2.<RuntimeException>rethrow(th);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
