package cn.fenvonix.westore.ui.mine.order;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Clear-button listener for the phone field.
 */
public class GetGoodsActivity$3 implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final GetGoodsActivity val$activity;

    static {
        ajc$preClinit();
    }

    public GetGoodsActivity$3(GetGoodsActivity activity) {
        InstantFixClassMap.get(4598, 34001);
        val$activity = activity;
    }

    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(4598, 34004);
        if (change != null) {
            change._access$dispatch(34004);
        } else {
            Factory factory = new Factory("GetGoodsActivity.java", GetGoodsActivity$3.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.GetGoodsActivity$3", "android.view.View", "v", "", "void"), 297);
        }
    }

    @Override
    public void onClick(View v) {
        IncrementalChange change = InstantFixClassMap.get(4598, 34002);
        if (change != null) {
            change._access$dispatch(34002, this, v);
        } else {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, v);
            try {
                // Setting empty text fires onTextChanged with length 0, so a focused field's
                // ClearButtonWatcher, if attached, hides this button.
                GetGoodsActivity.getPhoneInput(this.val$activity).setText("");
            } finally {
                // In a finally block so the click is always reported to the tracking aspect.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(makeJP);
            }
        }
    }
}
