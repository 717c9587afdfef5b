package cn.fenvonix.westore.ui.home.casher.order;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import cn.fenvonix.westore.R;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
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

    /** A tab shows its orders: all, waiting for payment, paid, finished. */
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        try {
            int id = v.getId();
            int status = id == R.id.tv_tab_pending ? 1 : id == R.id.tv_tab_paid ? 2 : id == R.id.tv_tab_finished ? 4 : 0;
            activity.mOrderStatus = status;
            activity.tabAllText.setSelected(status == 0);
            activity.tabPendingText.setSelected(status == 1);
            activity.tabPaidText.setSelected(status == 2);
            activity.tabFinishedText.setSelected(status == 4);
            ACasherOrderList.accessSetPageIndex(activity, 0);
            ACasherOrderList.accessSetLoading(activity, true);
            ACasherOrderList.accessLoadOrders(activity);
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }
}
