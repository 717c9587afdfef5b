package cn.fenvonix.westore.ui.home.lottery;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener that closes the lottery screen.
 */
public class LotteryActivity$1 implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final LotteryActivity activity;

    static {
        ajc$preClinit();
    }

    public LotteryActivity$1(LotteryActivity activity) {
        InstantFixClassMap.get(3559, 27287);
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(3559, 27290);
        if (change != null) {
            change._access$dispatch(27290);
        } else {
            Factory factory = new Factory("LotteryActivity.java", LotteryActivity$1.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.lottery.LotteryActivity$1", "android.view.View", "v", "", "void"), 131);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            IncrementalChange change = InstantFixClassMap.get(3559, 27288);
            if (change != null) {
                change._access$dispatch(27288, this, v);
            } else {
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);

                try {
                    // finish runs inside try so that the finally block still reports the click to
                    // analytics if it throws.
                    this.activity.finish();
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                }
            }
        } catch (Throwable undeclared$) {
            // Rethrows the original Throwable unchanged, checked ones included, without wrapping
            // it.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The generic cast is erased at runtime, so any Throwable leaves here without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
