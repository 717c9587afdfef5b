package cn.fenvonix.westore.ui.mine.order;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/* OrderRefundActivity$1 */
public class OrderRefundActivity$1 implements View.OnClickListener {
    /**
     * Join point for onClick, built once by ajc$preClinit and handed to the analytics aspect on
     * each click. It stays null if a replacement takes over ajc$preClinit.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final OrderRefundActivity activity;

    static {
        ajc$preClinit();
    }

    public OrderRefundActivity$1(OrderRefundActivity paramOrderRefundActivity) {
        InstantFixClassMap.get(4781, 35274);
        this.activity = paramOrderRefundActivity;
    }

    private static void ajc$preClinit() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(4781, 35277);
        if(localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(35277);
            return;
        }
        Factory localFactory = new Factory("OrderRefundActivity.java", OrderRefundActivity$1.class);
        ajc$tjp_0 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.OrderRefundActivity$1", "android.view.View", "v", "", "void"), 144);
    }

    @Override
    public void onClick(View view) {
        try {
            IncrementalChange localIncrementalChange = InstantFixClassMap.get(4781, 35275);
            if (localIncrementalChange != null) {
                localIncrementalChange._access$dispatch(35275, this, view);
                return;
            }
            JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                // Closes the refund screen.
                activity.finish();
            }
            finally {
                // This sits in finally so the click is reported even if finish throws.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(localJoinPoint);
            }
        } catch (Throwable undeclared) {
            // onClick declares no checked exceptions, so anything caught is rethrown unchanged
            // through rethrow rather than wrapped.
            throw rethrow(undeclared);
        }
    }

    // 原样抛出任意异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable get past the compiler; at runtime the
        // same object is thrown. The return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
