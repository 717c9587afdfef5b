package cn.fenvonix.westore.daojia;

import android.widget.CompoundButton;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.CheckBoxOnCheckedChangedAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Listener for the select-all checkbox. It stores the new state, then applies it to the goods.
 */
public class THDaojiaFrameFragment$3 implements CompoundButton.OnCheckedChangeListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    public final THDaojiaFrameFragment fragment;

    static {
        ajc$preClinit();
    }

    public THDaojiaFrameFragment$3(THDaojiaFrameFragment this$0) {
        InstantFixClassMap.get(1923, 14397);
        this.fragment = this$0;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            IncrementalChange change = InstantFixClassMap.get(1923, 14398);
            if (change != null) {
                change._access$dispatch(14398, this, buttonView, new Boolean(isChecked));
                return;
            }
            // The boolean is boxed through Conversions because join point arguments are objects.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, buttonView, Conversions.booleanObject(isChecked));
            try {
                // The flag is stored before applySelectAll runs cs, so anything cs reads from
                // allChecked already holds the new value.
                THDaojiaFrameFragment.setAllChecked(fragment, isChecked);
                THDaojiaFrameFragment.applySelectAll(fragment, isChecked);
            } finally {
                // The analytics report runs whether or not the body threw.
                CheckBoxOnCheckedChangedAspectj.aspectOf().onCheckedChangedAOP(point);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Rethrows without wrapping, keeping the original exception type.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(1923, 14400);
        if (change != null) {
            change._access$dispatch(14400);
            return;
        }
        Factory factory = new Factory("THDaojiaFrameFragment.java", THDaojiaFrameFragment$3.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onCheckedChanged", "cn.fenvonix.westore.daojia.DaojiaCartDeleteConfirmListener", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 161);
    }
}
