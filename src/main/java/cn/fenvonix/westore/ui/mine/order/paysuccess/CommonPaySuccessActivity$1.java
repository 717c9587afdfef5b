package cn.fenvonix.westore.ui.mine.order.paysuccess;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler that calls start() on the owning activity's OrderDataPresenter through the static
 * accessor.
 */
public class CommonPaySuccessActivity$1 implements View.OnClickListener {
    public final CommonPaySuccessActivity activity;
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        // Builds the analytics join point once, at class load, so every click reuses it.
        ajc$preClinit();
    }

    public CommonPaySuccessActivity$1(CommonPaySuccessActivity activity) {
        InstantFixClassMap.get(4788, 35317);
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(4788, 35320);
        if (change != null) {
            change._access$dispatch(35320);
        } else {
            Factory factory = new Factory("CommonPaySuccessActivity.java", CommonPaySuccessActivity$1.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.paysuccess.CommonPaySuccessActivity$1", "android.view.View", "v", "", "void"), 97);
        }
    }

    public void onClick(View view) {
        IncrementalChange change = InstantFixClassMap.get(4788, 35318);
        if (change != null) {
            change._access$dispatch(35318, this, view);
        } else {
            // The analytics hook sits in finally so the click is reported even when start()
            // throws.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                CommonPaySuccessActivity.getOrderDataPresenter(this.activity).start();
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
        }
    }
}
