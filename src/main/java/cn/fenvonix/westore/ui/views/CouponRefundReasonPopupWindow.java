/*
 * Shows a full-screen popup listing five coupon refund reasons taken from a string array. While
 * the popup is shown, the host activity's window is dimmed, and it is restored on dismissal.
 * initView inflates the layout, fills the five texts and sends row taps and outside taps to
 * onClick. onClick checks only the tapped row's box, reports that row's 1-based number and text to
 * the ReasonListener if one is set, then dismisses. Dismissal runs WindowRestoreListener, which
 * puts the activity window's alpha back to 1.0.
 */
package cn.fenvonix.westore.ui.views;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.util.AttributeSet;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fenvonix.westore.R;

import com.ali.fixHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CouponRefundReasonPopupWindow extends PopupWindow implements View.OnClickListener{

    /**
     * Set by ajc$preClinit, through __clinit__ in the static initialiser, to a static join point
     * describing the execution of onClick. It is null until the class is initialised.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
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

    /**
     * May stay null. onClick checks it before calling, so a popup without a listener just closes
     * on a tap.
     */
    public ReasonListener listener;

    public View containerView;
    public View anchorView;

    /**
     * Must be an Activity rather than any Context, because showAtLocation and
     * WindowRestoreListener change this activity's Window alpha.
     */
    public Activity mContext;

    public CouponRefundReasonPopupWindow(Activity context) {
        this(context, null);
    }

    /**
     * Passes null attrs to PopupWindow's (Context, AttributeSet) constructor and builds the views
     * at once, so every view field is set when the public constructor returns.
     */
    private CouponRefundReasonPopupWindow(Activity context, AttributeSet attrs) {
        super(context,attrs);
        mContext = context;
        initView();
    }


    /**
     * Static accessor used by WindowRestoreListener to reach the host activity's window.
     */
    public static Activity getContext(CouponRefundReasonPopupWindow popupWindow) {
        return popupWindow.mContext;
    }

    public interface ReasonListener {
        /**
         * From onClick, position is always 1 to 5, because a row box was just checked; reason is
         * that row's text.
         */
        void onReasonSelected(int position, String reason);
    }


    private static void ajc$preClinit() {
        Factory factory = new Factory("CouponRefundReasonPopupWindow.java", CouponRefundReasonPopupWindow.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.views.CouponRefundReasonPopupWindow", "android.view.View", "v", "", "void"), 130);
    }

    public static void __clinit__() {
        CouponRefundReasonPopupWindow.ajc$preClinit();
    }

    /** Five reasons, each a row of check box and text; a tap on a row picks it and closes the popup. */
    private void initView() {
        View root = LayoutInflater.from(mContext).inflate(R.layout.popup_refund_reason, null);
        containerView = root.findViewById(R.id.reason_container);
        anchorView = root.findViewById(R.id.reason_outside);
        // The outside area also reports to onClick. Its id matches no row, so a tap there only
        // dismisses.
        anchorView.setOnClickListener(this);
        reasonBox1 = (CheckBox) root.findViewById(R.id.cb_reason1);
        reasonBox2 = (CheckBox) root.findViewById(R.id.cb_reason2);
        reasonBox3 = (CheckBox) root.findViewById(R.id.cb_reason3);
        reasonBox4 = (CheckBox) root.findViewById(R.id.cb_reason4);
        reasonBox5 = (CheckBox) root.findViewById(R.id.cb_reason5);
        reasonText1 = (TextView) root.findViewById(R.id.tv_reason1);
        reasonText2 = (TextView) root.findViewById(R.id.tv_reason2);
        reasonText3 = (TextView) root.findViewById(R.id.tv_reason3);
        reasonText4 = (TextView) root.findViewById(R.id.tv_reason4);
        reasonText5 = (TextView) root.findViewById(R.id.tv_reason5);
        // The array needs at least five entries, or reasons[i] throws for the missing index;
        // entries past the fifth are ignored.
        String[] reasons = mContext.getResources().getStringArray(R.array.coupon_refund_reasons);
        TextView[] texts = {reasonText1, reasonText2, reasonText3, reasonText4, reasonText5};
        // Row ids are in the same order as texts, so index i links row i, text i and, in onClick,
        // box i.
        int[] rows = {R.id.ll_reason1, R.id.ll_reason2, R.id.ll_reason3, R.id.ll_reason4, R.id.ll_reason5};
        for (int i = 0; i < texts.length; i++) {
            texts[i].setText(reasons[i]);
            // Whole rows, not the check boxes, get this listener; onClick matches on these row
            // ids.
            root.findViewById(rows[i]).setOnClickListener(this);
        }
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A transparent background drawable is set, so only the layout itself is drawn over the
        // dimmed activity.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Every dismissal, by row tap, outside tap or any other route, restores the alpha that
        // showAtLocation lowered.
        setOnDismissListener(new WindowRestoreListener(this));
    }

    public void setReasonListener(ReasonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int[] rows = {R.id.ll_reason1, R.id.ll_reason2, R.id.ll_reason3, R.id.ll_reason4, R.id.ll_reason5};
        CheckBox[] boxes = {reasonBox1, reasonBox2, reasonBox3, reasonBox4, reasonBox5};
        // Stays -1 when v is none of the five rows, such as the outside area. In that case no box
        // changes and the listener is not called.
        int picked = -1;
        for (int i = 0; i < rows.length; i++) {
            if (v.getId() == rows[i]) {
                picked = i;
            }
        }
        if (picked >= 0) {
            for (int i = 0; i < boxes.length; i++) {
                // Checks only the picked box and clears the other four, so checkedReasonNumber
                // returns picked + 1. For example, a tap on the third row reports 3 and the third
                // text.
                boxes[i].setChecked(i == picked);
            }
            if (listener != null) {
                listener.onReasonSelected(checkedReasonNumber(), checkedReasonText());
            }
        }
        // Runs for every click, whether or not a row was picked.
        dismiss();
    }

    /** Dims the screen behind; the dismiss listener lights it again. */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        // Halves the activity window's alpha before the popup appears.
        params.alpha = 0.5f;
        mContext.getWindow().setAttributes(params);
        super.showAtLocation(parent, gravity, x, y);
    }

    /** The text of the reason checked, "" when none is. */
    private String checkedReasonText() {
        int index = checkedReasonNumber();
        TextView[] texts = {reasonText1, reasonText2, reasonText3, reasonText4, reasonText5};
        // The number is 1-based, hence texts[index - 1]. For -1 (nothing checked) no array element
        // is read and the empty string is returned.
        return index > 0 ? texts[index - 1].getText().toString() : "";
    }

    /** The number (1 to 5) of the reason checked, -1 when none is. */
    private int checkedReasonNumber() {
        CheckBox[] boxes = {reasonBox1, reasonBox2, reasonBox3, reasonBox4, reasonBox5};
        for (int i = 0; i < boxes.length; i++) {
            if (boxes[i].isChecked()) {
                // The first checked box wins, and i + 1 makes the result 1-based.
                return i + 1;
            }
        }
        return -1;
    }

    public static class WindowRestoreListener implements PopupWindow.OnDismissListener
    {
        public final CouponRefundReasonPopupWindow popupWindow;

        public WindowRestoreListener(final CouponRefundReasonPopupWindow popupWindow) {
            this.popupWindow = popupWindow;
        }

        @Override
        public void onDismiss() {
            // Works on the same activity window that showAtLocation dimmed, reached through
            // getContext, and sets alpha back to fully opaque.
            final WindowManager.LayoutParams attributes = CouponRefundReasonPopupWindow.getContext(popupWindow).getWindow().getAttributes();
            attributes.alpha = 1.0f;
            CouponRefundReasonPopupWindow.getContext(popupWindow).getWindow().setAttributes(attributes);
        }
    }
}
