package cn.fenvonix.westore.daojia;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler that toggles the bottom sheet. toggle is public, so it is called directly rather
 * than through a static accessor.
 */
public class THDaojiaFrameFragment$9 implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    public final THDaojiaFrameFragment fragment;

    static {
        ajc$preClinit();
    }

    public THDaojiaFrameFragment$9(THDaojiaFrameFragment this$0) {
        InstantFixClassMap.get(1929, 14415);
        this.fragment = this$0;
    }

    @Override
    public void onClick(View v) {
        try {
            IncrementalChange change = InstantFixClassMap.get(1929, 14416);
            if (change != null) {
                change._access$dispatch(14416, this, v);
                return;
            }
            // The join point is created before toggle runs, so the analytics report in finally
            // happens even when toggle throws.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
            try {
                this.fragment.toggle();
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Rethrows the original Throwable unwrapped, so checked exceptions escape onClick unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(1929, 14418);
        if (change != null) {
            change._access$dispatch(14418);
            return;
        }
        // Runs once when the class loads, from the static initializer.
        Factory factory = new Factory("THDaojiaFrameFragment.java", THDaojiaFrameFragment$9.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.daojia.THDaojiaFrameFragment$8", "android.view.View", "v", "", "void"), 240);
    }
}
