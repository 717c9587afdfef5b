package cn.fenvonix.westore.ui.mine.order;

import android.view.View;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/* OrderRefundActivity$2 */
public class OrderRefundActivity$2 implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final OrderRefundActivity activity;

    static {
        ajc$preClinit();
    }

    public OrderRefundActivity$2(OrderRefundActivity paramOrderRefundActivity) {
        InstantFixClassMap.get(4782, 35278);
        this.activity = paramOrderRefundActivity;
    }

    private static void ajc$preClinit() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(4782, 35281);
        if(localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(35281);
            return;
        }
        Factory localFactory = new Factory("OrderRefundActivity.java", OrderRefundActivity$2.class);
        ajc$tjp_0 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.OrderRefundActivity$2", "android.view.View", "v", "", "void"), 160);
    }

    @Override
    public void onClick(View view) {
        try {
            IncrementalChange localIncrementalChange = InstantFixClassMap.get(4782, 35279);
            if(localIncrementalChange != null) {
                localIncrementalChange._access$dispatch(35279, this, view);
            } else {
                JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);

                try {
                    // Submits only after a reason has been chosen (id not -1); otherwise shows the
                    // reminder toast and sends nothing.
                    if(-1 != OrderRefundActivity.getReasonId(activity)) {
                        // Trimmed, so a note made only of spaces goes out as an empty string. This
                        // requires reasonEditText to have been set before the first tap.
                        String localTrim = OrderRefundActivity.getReasonEditText(activity).getText().toString().trim();
                        // The reason id is read again here rather than cached; the same value
                        // passes the check above on the UI thread.
                        OrderRefundActivity.submitRefund(activity, OrderRefundActivity.getOrderId(activity), OrderRefundActivity.getReasonId(activity), localTrim);
                        // The dialog is shown after submitRefund returns. It is the same dialog
                        // the Enter-key path uses.
                        OrderRefundActivity.getProgressDialog(activity).show();
                    } else {
                        ThToast.makeTextById(activity, R.string.refund_reson_toast, 0).show();
                    }

                } finally {
                    // The analytics report runs whether the tap submitted or only showed the
                    // toast.
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(localJoinPoint);
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // 原样抛出任意异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
