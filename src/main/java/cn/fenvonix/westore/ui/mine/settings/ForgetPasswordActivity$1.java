package cn.fenvonix.westore.ui.mine.settings;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ForgetPasswordActivity$1 implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    public final ForgetPasswordActivity activity;

    static {
        ajc$preClinit();
    }

    public ForgetPasswordActivity$1(final ForgetPasswordActivity activity) {
        InstantFixClassMap.get(4896, 36013);
        this.activity = activity;
    }
    
    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(4896, 36016);
        if (change != null) {
            change._access$dispatch(36016);
        } else {
            final Factory factory = new Factory("ForgetPasswordActivity.java", ForgetPasswordActivity$1.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.settings.ForgetPasswordActivity$1", "android.view.View", "v", "", "void"), 121);
        }
    }
    
    @Override
    public void onClick(final View view) {
        try {
            IncrementalChange change = InstantFixClassMap.get(4896, 36014);
            if (change != null) {
                // A registered replacement takes the whole click, including the analytics report.
                change._access$dispatch(36014, this, view);
            } else {
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    ForgetPasswordActivity.runReset(activity);
                }
                finally {
                    // Because this runs in finally, the click still reaches the analytics aspect
                    // when reset throws.
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable propagates unwrapped. The
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
