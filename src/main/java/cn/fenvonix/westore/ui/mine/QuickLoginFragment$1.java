package cn.fenvonix.westore.ui.mine;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener that asks the fragment to send a captcha.
 */
public class QuickLoginFragment$1 implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final QuickLoginFragment fragment;

    static {
        ajc$preClinit();
    }

    public QuickLoginFragment$1(QuickLoginFragment fragment) {
        InstantFixClassMap.get(4816, 35522);
        this.fragment = fragment;
    }

    /**
     * Runs once, when the class is loaded. It fills ajc$tjp_0 before any click can build a join
     * point from it.
     */
    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(4816, 35525);
        if (change != null) {
            change._access$dispatch(35525);
        } else {
            Factory factory = new Factory("QuickLoginFragment.java", QuickLoginFragment$1.class);
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.QuickLoginFragment$1",
                    "android.view.View", "v", "", "void"), 120);
        }
    }

    /**
     * The click advice runs in finally, so the click is reported even when sendCaptcha throws. The
     * outer catch then rethrows whatever escaped, without wrapping it.
     */
    @Override
    public void onClick(View view) {
        try {
            IncrementalChange change = InstantFixClassMap.get(4816, 35523);
            if (change != null) {
                change._access$dispatch(35523, this, view);
            } else {
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    fragment.sendCaptcha();
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                }
            }
        } catch (Throwable throwable) {
            // sneakyThrow always throws, so this throw never runs. It only lets the compiler see
            // that the branch ends here.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows any throwable from the click advice unchanged, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
