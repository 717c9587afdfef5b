/*
 * Handles the OK button of the delete-confirm dialog that THDaojiaFrameFragment.confirmDelete
 * opens. It dismisses the fragment's dialog, then has the cart adapter remove the checked goods.
 * Both objects are read through the fragment's static getters, and each step is skipped when its
 * object is null. ajc$tjp_0 is built when the class loads, and the join point made from it goes to
 * the click aspect in a finally block, so the aspect hears of the click even when dismissing or
 * removing throws.
 */
package cn.fenvonix.westore.daojia;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DaojiaCartDeleteConfirmListener implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    public final THDaojiaFrameFragment fragment;

    static {
        ajc$preClinit();
    }

    public DaojiaCartDeleteConfirmListener(THDaojiaFrameFragment fragment) {
        InstantFixClassMap.get(1922, 14393);
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            // When InstantFixClassMap returns a change for this method, the click is handed to it
            // and the rest of onClick, the aspect call included, is skipped.
            IncrementalChange change = InstantFixClassMap.get(1922, 14394);
            if (change != null) {
                change._access$dispatch(14394, this, v);
                return;
            }
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
            try {
                // Dismissing comes first, so the dialog closes even if removing the goods throws.
                if (THDaojiaFrameFragment.getDialog(fragment) != null) {
                    THDaojiaFrameFragment.getDialog(fragment).dismiss();
                }
                if (THDaojiaFrameFragment.getCartAdapter(fragment) != null) {
                    THDaojiaFrameFragment.getCartAdapter(fragment).removeCheckedGoods();
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The cast to T is erased, so any Throwable caught in onClick, checked or not, is thrown on
     * unchanged by a method that declares none.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The static block calls this, so ajc$tjp_0 is set before any onClick. It stays null when a
     * change takes over.
     */
    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(1922, 14396);
        if (change != null) {
            change._access$dispatch(14396);
            return;
        }
        Factory factory = new Factory("THDaojiaFrameFragment.java", DaojiaCartDeleteConfirmListener.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.daojia.DaojiaCartDialogCancelListener", "android.view.View", "v", "", "void"), 639);
    }
}
