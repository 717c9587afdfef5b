package cn.fenvonix.westore.ui.coupon.mine;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler on the coupon animation. It hands the response kept from the request callback to
 * the activity's a method.
 */
public class CouponExchangeActivity$3$1 implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final CouponExchangeActivity$3 this$1;
    public final CouponExchangeActivity.ExchangeResponse val$response;

    static {
        // Sets ajc$tjp_0 before any instance can handle a click.
        ajc$preClinit();
    }

    public CouponExchangeActivity$3$1(CouponExchangeActivity$3 this$1, CouponExchangeActivity.ExchangeResponse response) {
        InstantFixClassMap.get(2867, 22008);
        this.this$1 = this$1;
        this.val$response = response;
    }

    @Override
    public void onClick(View view) {
        try {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2867, 22009);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(22009, this, view);
            } else {
                // The join point is made before the call and reported in finally, so the aspect
                // sees the click even when a throws.
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    this.this$1.activity.a(this.val$response);
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                }
            }
        } catch (Throwable thrown) {
            // Throwables leave unchanged. rethrow$ casts to an unchecked type parameter, so
            // onClick need not declare them.
            throw rethrow$(thrown);
        }
    }

    private static void ajc$preClinit() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2867, 22011);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22011);
        } else {
            Factory factory = new Factory("CouponExchangeActivity.java", CouponExchangeActivity$3$1.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.coupon.mine.CouponExchangeActivity$3$1", "android.view.View", "v", "", "void"), 264);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
