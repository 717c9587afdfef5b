package cn.fenvonix.westore.ui.home.casher.order;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ACasherOrderList$2 implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final ACasherOrderList activity;

    static {
        fixHelper.fixfunc(new int[]{2982, 1});
        // This must run during class initialization so that ajc$tjp_0 is set before the first
        // click builds a join point from it.
        __clinit__();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ACasherOrderList$2(ACasherOrderList activity) {
        InstantFixClassMap.get(3201, 24450);
        this.activity = activity;
    }

    /**
     * Its only job is to run ajc$preClinit. It is called once, from the static block.
     */
    public static void __clinit__() {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(3201, 24453);
        if (change != null) {
            change._access$dispatch(24453);
        } else {
            Factory factory = new Factory("ACasherOrderList.java", ACasherOrderList$2.class);
            // The signature strings must name this class's onClick exactly, so the join point
            // describes the method that actually runs.
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.casher.order.ACasherOrderList$2",
                    "android.view.View", "v", "", "void"), 183);
        }
    }

    @Override
    public native void onClick(View v);
}
