package cn.fenvonix.westore.ui.home.casher.order;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ACasherOrderList$7 implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final ACasherOrderList activity;

    static {
        fixHelper.fixfunc(new int[]{2917, 1});
        __clinit__();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ACasherOrderList$7(ACasherOrderList activity) {
        InstantFixClassMap.get(3206, 24464);
        this.activity = activity;
    }

    /**
     * Its only job is to run ajc$preClinit. It is called once, from the static block.
     */
    public static void __clinit__() {
        ajc$preClinit();
    }

    /**
     * This must finish before onClick runs, or ajc$tjp_0 would still be null when the first join
     * point is built.
     */
    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(3206, 24467);
        if (change != null) {
            change._access$dispatch(24467);
        } else {
            Factory factory = new Factory("ACasherOrderList.java", ACasherOrderList$7.class);
            // The signature strings must name this class's onClick exactly. The trailing number is
            // passed through as it is.
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.casher.order.ACasherOrderList$7",
                    "android.view.View", "v", "", "void"), 379);
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        try {
            activity.finish();
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }
}
