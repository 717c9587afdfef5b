package cn.fenvonix.westore.ui.home.lottery;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.lang.invoke.MethodHandles;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Posted task that shows the no-win message in a one-button dialog; the second listener is null.
 */
public class LotteryActivity$6 implements Runnable {
    public final LotteryActivity activity;

    public LotteryActivity$6(LotteryActivity activity) {
        InstantFixClassMap.get(3565, 27309);
        this.activity = activity;
    }

    @Override
    public void run() {
        IncrementalChange change = InstantFixClassMap.get(3565, 27310);
        if (change != null) {
            change._access$dispatch(27310, this);
        } else {
            LotteryActivity.showConfirmDialog(this.activity, "", "亲，幸运与您擦肩而过，再接再励哦", new View.OnClickListener() {
                public static JoinPoint.StaticPart ajc$tjp_0 = null;

                static {
                    ajc$preClinit();
                }

                {
                    InstantFixClassMap.get(3564, 27305);
                }

                private static void ajc$preClinit() {
                    IncrementalChange change = InstantFixClassMap.get(3564, 27308);
                    if (change != null) {
                        change._access$dispatch(27308);
                    } else {
                        Factory factory = new Factory("LotteryActivity.java", MethodHandles.lookup().lookupClass());
                        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.lottery.LotteryActivity$6$1", "android.view.View", "v", "", "void"), 869);
                    }
                }

                @Override
                public void onClick(View v) {
                    try {
                        IncrementalChange change = InstantFixClassMap.get(3564, 27306);
                        if (change != null) {
                            change._access$dispatch(27306, this, v);
                        } else {
                            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);

                            try {
                                // The loading flag is cleared first, whether or not a prize dialog
                                // exists.
                                LotteryActivity.setLoading(LotteryActivity$6.this.activity, false);
                                // The prize dialog is dismissed, and showMessage called with the
                                // activity id, only when one is present. Otherwise the click only
                                // clears the flag.
                                if (LotteryActivity.getPrizeDialog(LotteryActivity$6.this.activity) != null) {
                                    LotteryActivity.getPrizeDialog(LotteryActivity$6.this.activity).dismiss();
                                    LotteryActivity.showMessage(LotteryActivity$6.this.activity, LotteryActivity.getActivityId(LotteryActivity$6.this.activity));
                                }
                            } finally {
                                // Reports the click to analytics even if any step above throws.
                                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                            }
                        }
                    } catch (Throwable undeclared$) {
                        throw rethrow$(undeclared$);
                    }
                }

                // Erased generic cast, so the caught Throwable is rethrown unchanged.
                private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            }, null);
        }
    }
}
