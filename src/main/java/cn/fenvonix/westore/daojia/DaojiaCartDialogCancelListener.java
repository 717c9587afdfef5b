/*
 * Handles the cancel button of the delete-confirm dialog: it only dismisses the fragment's dialog,
 * read through THDaojiaFrameFragment.getDialog, when one is there. No goods are touched. The
 * static join point is set when the class loads, and the join point made from it is passed to the
 * click aspect in a finally block, after the dismiss has run or failed.
 */
package cn.fenvonix.westore.daojia;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DaojiaCartDialogCancelListener implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    public final THDaojiaFrameFragment fragment;

    static {
        ajc$preClinit();
    }

    public DaojiaCartDialogCancelListener(THDaojiaFrameFragment fragment) {
        InstantFixClassMap.get(1930, 14419);
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            // A change returned by InstantFixClassMap takes the whole click, and then neither the
            // dismiss nor the aspect call runs here.
            IncrementalChange change = InstantFixClassMap.get(1930, 14420);
            if (change != null) {
                change._access$dispatch(14420, this, v);
                return;
            }
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
            try {
                // The dialog is null until confirmDelete has run once. The getter is called twice,
                // so both calls must see the same field.
                if (THDaojiaFrameFragment.getDialog(fragment) != null) {
                    THDaojiaFrameFragment.getDialog(fragment).dismiss();
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Erasure turns the cast into nothing, which lets a checked Throwable leave onClick without
     * being declared.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Runs once from the static block. If a change is returned, ajc$tjp_0 is left null and makeJP
     * receives null.
     */
    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(1930, 14422);
        if (change != null) {
            change._access$dispatch(14422);
            return;
        }
        Factory factory = new Factory("THDaojiaFrameFragment.java", DaojiaCartDialogCancelListener.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.daojia.THDaojiaFrameFragment$SheetBarClickListener", "android.view.View", "v", "", "void"), 632);
    }
}
