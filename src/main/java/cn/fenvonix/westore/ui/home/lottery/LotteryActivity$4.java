package cn.fenvonix.westore.ui.home.lottery;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Dialog button listener. It always dismisses the shared dialog, then finishes the activity only
 * when built with true.
 */
public class LotteryActivity$4 implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final LotteryActivity activity;
    public final boolean shouldFinish;

    static {
        ajc$preClinit();
    }

    public LotteryActivity$4(LotteryActivity activity, boolean ignore) {
        InstantFixClassMap.get(3562, 27295);
        this.activity = activity;
        this.shouldFinish = ignore;
    }

    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(3562, 27298);
        if (change != null) {
            change._access$dispatch(27298);
        } else {
            Factory factory = new Factory("LotteryActivity.java", LotteryActivity$4.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.lottery.LotteryActivity$4", "android.view.View", "v", "", "void"), 560);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            IncrementalChange change = InstantFixClassMap.get(3562, 27296);
            if (change != null) {
                change._access$dispatch(27296, this, v);
            } else {
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);

                try {
                    // Assumes mThDialog is set by the time the button is clicked. The dismiss
                    // happens before finish.
                    LotteryActivity.getThDialog(this.activity).dismiss();
                    if (this.shouldFinish) {
                        this.activity.finish();
                    }
                } finally {
                    // The click is reported to the analytics aspect even if dismiss or finish
                    // throws.
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Erased generic cast, so checked exceptions pass through without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
