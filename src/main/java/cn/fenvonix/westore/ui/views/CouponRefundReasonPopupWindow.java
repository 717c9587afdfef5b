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

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CouponRefundReasonPopupWindow extends PopupWindow implements View.OnClickListener{

    /**
     * Stays null until __clinit__() runs from the static block.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        // This runs before __clinit__(), so ajc$tjp_0 is still null here.
        fixHelper.fixfunc(new int[]{4716, 4717, 4718, 4719, 4720, 4721});
        __clinit__();
        // SDK_INT is never <= 0, so this branch never runs
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public TextView reasonText1;
    public TextView reasonText2;
    public TextView reasonText3;
    public TextView reasonText4;
    public TextView reasonText5;

    public CheckBox reasonBox1;
    public CheckBox reasonBox2;
    public CheckBox reasonBox3;
    public CheckBox reasonBox4;
    public CheckBox reasonBox5;

    public ReasonListener listener;

    public View containerView;
    public View anchorView;

    public Activity mContext;

    public CouponRefundReasonPopupWindow(Activity context) {
        this(context, null);
    }

    /**
     * The AttributeSet is always null. mContext is set before initView() runs.
     */
    private CouponRefundReasonPopupWindow(Activity context, AttributeSet attrs) {
        super(context,attrs);
        mContext = context;
        initView();
    }

    private native void initView();

    public native void setReasonListener(ReasonListener listener);

    @Override
    public native void onClick(View v);

    /**
     * Static accessor used by CouponRefundReasonPopupWindow$1 to reach the host activity's window.
     */
    public static Activity getContext(CouponRefundReasonPopupWindow popupWindow) {
        return popupWindow.mContext;
    }

    public interface ReasonListener {
        void onReasonSelected(int position, String reason);
    }

    @Override
    public native void showAtLocation(View parent, int gravity, int x, int y);

    private native String Xw();

    private native int Xv();

    private static void ajc$preClinit() {
        Factory factory = new Factory("CouponRefundReasonPopupWindow.java", CouponRefundReasonPopupWindow.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.views.CouponRefundReasonPopupWindow", "android.view.View", "v", "", "void"), 130);
    }

    public static void __clinit__() {
        CouponRefundReasonPopupWindow.ajc$preClinit();
    }
}
