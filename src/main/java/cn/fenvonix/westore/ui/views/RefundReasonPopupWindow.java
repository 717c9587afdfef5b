package cn.fenvonix.westore.ui.views;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Popup listing five refund reasons as checkbox and text pairs. The selection goes to the listener
 * as an int and a String.
 */
public class RefundReasonPopupWindow extends PopupWindow implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public View containerView;
    public View outsideView;
    public CheckBox checkReason1;
    public CheckBox checkReason2;
    public CheckBox checkReason3;
    public CheckBox checkReason4;
    public CheckBox checkReason5;
    public TextView reasonText1;
    public TextView reasonText2;
    public TextView reasonText3;
    public TextView reasonText4;
    public TextView reasonText5;
    public OnReasonSelectedListener listener;
    public Activity mContext;

    // Registers the native method bodies; the SDK check never passes.
    static {
        fixHelper.fixfunc(new int[]{4879, 4880, 4881, 4882, 4883, 4884});
        __clinit__();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Registered through a(...).
     */
    public interface OnReasonSelectedListener {
        void onReasonSelected(int i, String str);
    }

    public RefundReasonPopupWindow(Activity context) {
        // Delegates with null attrs. The private constructor runs initView, so the views exist
        // once construction returns.
        this(context, null);
        InstantFixClassMap.get(5305, 38684);
    }

    private RefundReasonPopupWindow(Activity context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(5305, 38685);
        this.mContext = context;
        initView();
    }

    private native int Xv();

    private native String Xw();

    public static void __clinit__() {
        ajc$preClinit();
    }

    /**
     * A hook, if present, supplies the activity instead of mContext; $1 uses this to reach the
     * host window.
     */
    public static Activity getContext(RefundReasonPopupWindow popup) {
        IncrementalChange change = InstantFixClassMap.get(5305, 38691);
        return change != null ? (Activity) change._access$dispatch(38691, popup) : popup.mContext;
    }

    /**
     * Called from the static block; when the hook is present, ajc$tjp_0 stays null here.
     */
    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(5305, 38693);
        if (change != null) {
            change._access$dispatch(38693);
        } else {
            Factory factory = new Factory("RefundReasonPopupWindow.java", RefundReasonPopupWindow.class);
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.views.RefundReasonPopupWindow",
                    "android.view.View", "v", "", "void"), 130);
        }
    }

    private native void initView();

    public native void setOnReasonSelectedListener(OnReasonSelectedListener onReasonSelectedListener);

    @Override
    public native void onClick(View v);

    @Override
    public native void showAtLocation(View parent, int gravity, int x, int y);
}
