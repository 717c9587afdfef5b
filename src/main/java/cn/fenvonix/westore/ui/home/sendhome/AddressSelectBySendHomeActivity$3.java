package cn.fenvonix.westore.ui.home.sendhome;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler that calls retry on the activity.
 */
public class AddressSelectBySendHomeActivity$3 implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final AddressSelectBySendHomeActivity activity;

    static {
        // Same static setup as in $1: ajc$tjp_0 must exist before onClick builds a join point.
        ajc$preClinit();
    }

    public AddressSelectBySendHomeActivity$3(AddressSelectBySendHomeActivity activity) {
        InstantFixClassMap.get(3924, 29898);
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(3924, 29901);
        if (change != null) {
            change._access$dispatch(29901);
        } else {
            Factory factory = new Factory("AddressSelectBySendHomeActivity.java",
                    AddressSelectBySendHomeActivity$3.class);
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick",
                    "cn.fenvonix.westore.ui.home.sendhome.AddressSelectBySendHomeActivity$3", "android.view.View", "v",
                    "", "void"), 158);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            IncrementalChange change = InstantFixClassMap.get(3924, 29899);
            if (change != null) {
                // Dispatched calls skip both retry and the analytics aspect.
                change._access$dispatch(29899, this, v);
            } else {
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
                try {
                    AddressSelectBySendHomeActivity.runRetry(activity);
                } finally {
                    // This is in finally so the click is reported even when retry throws.
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                }
            }
        } catch (Throwable undeclared$) {
            // Any throwable is passed on unchanged through rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
