package cn.fenvonix.westore.ui.home.credit;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener that refreshes the order on its AOrderCreditCheck.
 */
public class AOrderCreditCheck$1
        implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final AOrderCreditCheck activity;

    static {
        ajc$preClinit();
    }

    public AOrderCreditCheck$1(AOrderCreditCheck activity) {
        InstantFixClassMap.get(3376, 25746);
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3376, 25749);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25749);
            return;
        }

        Factory factory = new Factory("AOrderCreditCheck.java", AOrderCreditCheck$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.credit.AOrderCreditCheck$1",
                        "android.view.View", "v", "", "void"), 187);
    }

    @Override
    public void onClick(View view) {
        try {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3376, 25747);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(25747, this, view);
            } else {
                // The join point is built before the refresh and passed to the analytics aspect in
                // finally, so the click is reported even if refreshOrder throws.
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    AOrderCreditCheck.refreshOrder(activity);
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                }
            }
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves this method unchanged and unwrapped.
            throw rethrow(throwable);
        }
    }

    // 原样抛出未声明的受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
