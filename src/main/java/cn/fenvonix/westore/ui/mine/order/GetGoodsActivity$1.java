package cn.fenvonix.westore.ui.mine.order;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Close-button listener: ends the screen and then hides the soft keyboard.
 */
public class GetGoodsActivity$1 implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final GetGoodsActivity val$activity;

    static {
        ajc$preClinit();
    }

    public GetGoodsActivity$1(GetGoodsActivity activity) {
        InstantFixClassMap.get(4596, 33993);
        val$activity = activity;
    }

    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(4596, 33996);
        if (change != null) {
            change._access$dispatch(33996);
        } else {
            Factory factory = new Factory("GetGoodsActivity.java", GetGoodsActivity$1.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.GetGoodsActivity$1", "android.view.View", "v", "", "void"), 216);
        }
    }

    @Override
    public void onClick(View v) {
        IncrementalChange change = InstantFixClassMap.get(4596, 33994);
        if (change != null) {
            change._access$dispatch(33994, this, v);
        } else {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, v);
            try {
                // finish() only schedules the close, so the activity can still hide its keyboard
                // on the next line.
                this.val$activity.finish();
                GetGoodsActivity.dismissKeyboard(this.val$activity);
            } finally {
                // In a finally block so the click is reported to the tracking aspect even when the
                // body throws.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(makeJP);
            }
        }
    }
}
