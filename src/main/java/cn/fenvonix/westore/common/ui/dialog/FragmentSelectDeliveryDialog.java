/*
 * Shows a frameless dialog where the user picks one of up to three delivery rows, each tied to a
 * string code, and passes the chosen code to a listener supplied by the caller. showDeliveryDialog
 * creates the fragment, stores the listener and the allowed codes in public fields, and then shows
 * it. onCreateView goes through FragmentAspectj, and onCreateViewBody inflates the layout and runs
 * initView, setListener and initData in that order. Many methods first ask InstantFixClassMap for
 * an IncrementalChange and, when one is returned, hand the whole call to it instead of running
 * their own body.
 */
package cn.fenvonix.westore.common.ui.dialog;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.ViewInitializer;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 配货方式 - 弹出选择框
 */

public class FragmentSelectDeliveryDialog extends DialogFragment implements ViewInitializer {

    /**
     * Static join point part for onCreateView; it stays null until ajc$preClinit fills it while
     * the class loads.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * Receives the chosen code; the row click handlers read it through getListener rather than
     * directly.
     */
    public DeliveryTypeListener listener;

    /**
     * 标题
     */
    public TextView titleView;
    /**
     * 直采
     */
    public TextView crossBorderPurchaseView;
    /**
     * 送货上门
     */
    public TextView deliveryHomeView;
    /**
     * 快递上门
     */
    public TextView courierDoorView;
    /**
     * 取消
     */
    public TextView cancelView;
    /**
     * 配送类型
     */
    public List<String> deliveryTypes;

    /**
     * 主体view
     */
    public View view;

    static {
        // Runs at class load, so ajc$tjp_0 is set before any onCreateView builds a join point from
        // it.
        ajc$preClinit();
    }

    /**
     * The fragment manager needs a public no-argument constructor to recreate the fragment;
     * listener and codes are only ever set by showDeliveryDialog.
     */
    public FragmentSelectDeliveryDialog() {
        super();
        InstantFixClassMap.get(1788, 13442);
    }

    @Override
    public void initView() {
        // When InstantFixClassMap returns an IncrementalChange, the call is dispatched to it and
        // the local body is skipped.
        IncrementalChange incrementalChange = InstantFixClassMap.get(1788, 13446);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(13446, this);
            return;
        }
        // Every lookup runs on view, so view must already be inflated; an id missing from the
        // layout leaves a null field that fails later in setListener or initData.
        titleView = (TextView) view.findViewById(R.id.dialog_title);
        crossBorderPurchaseView = (TextView) view.findViewById(R.id.tvCrossDborderDirectPurchase);
        deliveryHomeView = (TextView) view.findViewById(R.id.tvDeliveryHome);
        courierDoorView = (TextView) view.findViewById(R.id.tvCourierDoor);
        cancelView = (TextView) view.findViewById(R.id.tvCancle);
    }

    @Override
    public void initData() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1788, 13448);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(13448, this);
            return;
        }
        // Tapping outside cancels the dialog without notifying the listener, the same outcome as
        // the cancel row.
        getDialog().setCanceledOnTouchOutside(true);

        // Each row is shown only if its code is in the list; for ["61","62"] the direct-purchase
        // row is hidden and the other two are shown, and an empty list hides all three, leaving
        // only title and cancel. GONE also frees the row's space.
        if (deliveryTypes.contains("52")) {
            crossBorderPurchaseView.setVisibility(View.VISIBLE);
        } else {
            crossBorderPurchaseView.setVisibility(View.GONE);
        }

        if (deliveryTypes.contains("61")) {
            deliveryHomeView.setVisibility(View.VISIBLE);
        } else {
            deliveryHomeView.setVisibility(View.GONE);
        }

        if (deliveryTypes.contains("62")) {
            courierDoorView.setVisibility(View.VISIBLE);
        } else {
            courierDoorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1788, 13447);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(13447, this);
            return;
        }
        // The onClick bodies are native; fixHelper.fixfunc binds them when each listener class loads.
        cancelView.setOnClickListener(new View.OnClickListener() {
            public static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                fixHelper.fixfunc(new int[]{2582, 1});
                // Fills this listener's static join point part as the class loads.
                __clinit__();
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            {
                InstantFixClassMap.get(1783, 13424);
            }

            public static void __clinit__() {
                ajc$preClinit();
            }

            private static void ajc$preClinit() {
                // Same dispatch check as the outer class; otherwise the static part is built
                // below.
                IncrementalChange incrementalChange = InstantFixClassMap.get(1783, 13427);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(13427);
                    return;
                }
                // the enclosing class of this helper object is the listener class itself
                Factory factory = new Factory("FragmentSelectDeliveryDialog.java",
                        new Object() { }.getClass().getEnclosingClass());
                // The signature names FragmentSelectDeliveryDialog$1, the first anonymous class in
                // the file by declaration order, which is this cancel listener.
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.common.ui.dialog.FragmentSelectDeliveryDialog$1", "android.view.View", "v", "", "void"), 88);
            }

            @Override
            public void onClick(View v) {
                // Only dismisses; no code reaches the listener.
                dismiss();
            }
        });
        crossBorderPurchaseView.setOnClickListener(new View.OnClickListener() {
            public static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                fixHelper.fixfunc(new int[]{2547, 1});
                __clinit__();
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            {
                InstantFixClassMap.get(1784, 13428);
            }

            public static void __clinit__() {
                ajc$preClinit();
            }

            private static void ajc$preClinit() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(1784, 13431);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(13431);
                    return;
                }
                // the enclosing class of this helper object is the listener class itself
                Factory factory = new Factory("FragmentSelectDeliveryDialog.java",
                        new Object() { }.getClass().getEnclosingClass());
                // $2 is the second anonymous class by declaration order, the direct-purchase
                // listener.
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.common.ui.dialog.FragmentSelectDeliveryDialog$2", "android.view.View", "v", "", "void"), 94);
            }

            /** Closes the dialog and hands the delivery type on. */
            @Override
            public void onClick(View v) {
                dismiss();
                // Reports "52", the code initData checks before showing this row, so the listener
                // only receives codes that are in deliveryTypes.
                getListener(FragmentSelectDeliveryDialog.this).onDeliveryTypeSelected("52");
            }
        });
        deliveryHomeView.setOnClickListener(new View.OnClickListener() {
            public static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                fixHelper.fixfunc(new int[]{2517, 1});
                __clinit__();
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            {
                InstantFixClassMap.get(1785, 13432);
            }

            public static void __clinit__() {
                ajc$preClinit();
            }

            private static void ajc$preClinit() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(1785, 13435);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(13435);
                    return;
                }
                // the enclosing class of this helper object is the listener class itself
                Factory factory = new Factory("FragmentSelectDeliveryDialog.java",
                        new Object() { }.getClass().getEnclosingClass());
                // $3 is the third anonymous class, the home-delivery listener.
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.common.ui.dialog.FragmentSelectDeliveryDialog$3", "android.view.View", "v", "", "void"), 103);
            }

            /** Closes the dialog and hands the delivery type on. */
            @Override
            public void onClick(View v) {
                dismiss();
                // Reports "61", the code initData checks for this row.
                getListener(FragmentSelectDeliveryDialog.this).onDeliveryTypeSelected("61");
            }
        });
        courierDoorView.setOnClickListener(new View.OnClickListener() {
            public static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                fixHelper.fixfunc(new int[]{2454, 1});
                __clinit__();
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            {
                InstantFixClassMap.get(1786, 13436);
            }

            public static void __clinit__() {
                ajc$preClinit();
            }

            private static void ajc$preClinit() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(1786, 13439);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(13439);
                    return;
                }
                // the enclosing class of this helper object is the listener class itself
                Factory factory = new Factory("FragmentSelectDeliveryDialog.java",
                        new Object() { }.getClass().getEnclosingClass());
                // $4 is the fourth anonymous class, the courier listener.
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.common.ui.dialog.FragmentSelectDeliveryDialog$4", "android.view.View", "v", "", "void"), 112);
            }

            /** Closes the dialog and hands the delivery type on. */
            @Override
            public void onClick(View v) {
                dismiss();
                // Reports "62", the code initData checks for this row.
                getListener(FragmentSelectDeliveryDialog.this).onDeliveryTypeSelected("62");
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1788, 13444);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(13444, this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // Called after super.onCreate; STYLE_NO_FRAME drops the default dialog frame, and the look
        // comes from the given style resource.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.fragment_dialog_style);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            IncrementalChange incrementalChange = InstantFixClassMap.get(1788, 13445);
            if (incrementalChange != null) {
                return (View) incrementalChange._access$dispatch(13445, this, inflater, container, savedInstanceState);
            }
            // The join point records this as both caller and target, plus the three arguments of
            // onCreateView.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj fragmentAspectj = FragmentAspectj.aspectOf();
            // The element order matches the parameters of onCreateViewBody: instance, inflater,
            // container, saved state, join point.
            Object[] closureArgs = new Object[]{this, inflater, container, savedInstanceState, joinPoint};
            // Whatever view FragmentAspectj's method returns becomes the fragment's view; 69648 is
            // passed along unchanged.
            return (View) fragmentAspectj.fragmentOnCreateViewMethod(new SelectDeliveryDialogClosure(
                    closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspect path, checked ones included, is rethrown unchanged,
            // because onCreateView cannot declare them.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static form of the view creation that takes the fragment as an explicit argument; it returns
     * null when it dismisses the dialog, so no view is shown.
     */
    public static final View onCreateViewBody(FragmentSelectDeliveryDialog fragmentSelectDeliveryDialog, LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState, JoinPoint joinPoint) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1788, 13451);
        if (incrementalChange != null) {
            return (View) incrementalChange._access$dispatch(13451, fragmentSelectDeliveryDialog, inflater, container, savedInstanceState, joinPoint);
        }
        // Recreated by the system without the listener and types; close the dialog instead.
        if (fragmentSelectDeliveryDialog.deliveryTypes == null || fragmentSelectDeliveryDialog.listener == null) {
            fragmentSelectDeliveryDialog.dismissAllowingStateLoss();
            return null;
        }
        // With a null root the layout's root LayoutParams are ignored and the view is not
        // attached; the fragment attaches the returned view itself.
        fragmentSelectDeliveryDialog.view = inflater.inflate(R.layout.dialog_select_delivey, null);
        // initView has to come first, because setListener and initData use the TextView fields it
        // assigns.
        fragmentSelectDeliveryDialog.initView();
        fragmentSelectDeliveryDialog.setListener();
        fragmentSelectDeliveryDialog.initData();
        return fragmentSelectDeliveryDialog.view;
    }

    /**
     * Both fields are set before show, so they are in place by the time onCreateView runs; the
     * class name is the fragment tag, and each call creates a new instance.
     */
    public static void showDeliveryDialog(FragmentManager fragmentManager, DeliveryTypeListener listener, List<String> deliveryTypes) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1788, 13443);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(13443, fragmentManager, listener, deliveryTypes);
            return;
        }
        FragmentSelectDeliveryDialog selectDeliveryDialog = new FragmentSelectDeliveryDialog();
        selectDeliveryDialog.listener = listener;
        selectDeliveryDialog.deliveryTypes = deliveryTypes;
        selectDeliveryDialog.show(fragmentManager, selectDeliveryDialog.getClass().getName());
    }

    /**
     * Static accessor that the anonymous click listeners call with the outer instance; it returns
     * the listener field as stored.
     */
    public static FragmentSelectDeliveryDialog.DeliveryTypeListener getListener(FragmentSelectDeliveryDialog selectDeliveryDialog) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1788, 13449);
        if (incrementalChange != null) {
            return (FragmentSelectDeliveryDialog.DeliveryTypeListener) incrementalChange._access$dispatch(13449, selectDeliveryDialog);
        }
        return selectDeliveryDialog.listener;
    }

    /**
     * 配货方式的监听
     */
    public interface DeliveryTypeListener {
        /**
         * 选择当前配送方式
         *
         * @param type 配送类型
         */
        void onDeliveryTypeSelected(String type);
    }

    /**
     * Builds the static part describing onCreateView with its three parameters and their names;
     * onCreateView later turns it into a join point with Factory.makeJP.
     */
    private static void ajc$preClinit() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1788, 13452);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(13452);
            return;
        }
        Factory factory = new Factory("FragmentSelectDeliveryDialog.java", FragmentSelectDeliveryDialog.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "cn.fenvonix.westore.common.ui.dialog.FragmentSelectDeliveryDialog", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 64);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast leaves the original throwable unchanged, and the RuntimeException
        // return type lets callers write throw sneakyThrow(...) with no throws clause.
        throw (T) thrown;
    }
}
