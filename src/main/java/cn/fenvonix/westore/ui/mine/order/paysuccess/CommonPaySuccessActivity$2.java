package cn.fenvonix.westore.ui.mine.order.paysuccess;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler that closes the owning activity.
 */
public class CommonPaySuccessActivity$2 implements View.OnClickListener {
    public final CommonPaySuccessActivity activity;
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        // Builds the analytics join point once, at class load, before any click.
        ajc$preClinit();
    }

    public CommonPaySuccessActivity$2(CommonPaySuccessActivity activity) {
        InstantFixClassMap.get(4789, 35321);
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(4789, 35324);
        if (change != null) {
            change._access$dispatch(35324);
        } else {
            Factory factory = new Factory("CommonPaySuccessActivity.java", CommonPaySuccessActivity$2.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.paysuccess.CommonPaySuccessActivity$2", "android.view.View", "v", "", "void"), 104);
        }
    }

    public void onClick(View view) {
        IncrementalChange change = InstantFixClassMap.get(4789, 35322);
        if (change != null) {
            change._access$dispatch(35322, this, view);
        } else {
            // The analytics hook runs in finally, so the click is reported even if finish()
            // throws.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                this.activity.finish();
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
        }
    }
}
