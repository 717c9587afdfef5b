package cn.fenvonix.westore.ui.mine.order;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Clear-button listener for the name field.
 */
public class GetGoodsActivity$2 implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final GetGoodsActivity val$activity;

    static {
        ajc$preClinit();
    }

    public GetGoodsActivity$2(GetGoodsActivity activity) {
        InstantFixClassMap.get(4597, 33997);
        val$activity = activity;
    }

    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(4597, 34000);
        if (change != null) {
            change._access$dispatch(34000);
        } else {
            Factory factory = new Factory("GetGoodsActivity.java", GetGoodsActivity$2.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.GetGoodsActivity$2", "android.view.View", "v", "", "void"), 289);
        }
    }

    @Override
    public void onClick(View v) {
        IncrementalChange change = InstantFixClassMap.get(4597, 33998);
        if (change != null) {
            change._access$dispatch(33998, this, v);
        } else {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, v);
            try {
                // Setting empty text fires onTextChanged with length 0, so a focused field's
                // ClearButtonWatcher, if attached, hides this button.
                GetGoodsActivity.getNameInput(this.val$activity).setText("");
            } finally {
                // In a finally block so the click is always reported to the tracking aspect.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(makeJP);
            }
        }
    }
}
