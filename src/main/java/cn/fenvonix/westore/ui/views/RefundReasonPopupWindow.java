/*
 * Full-screen popup that lists five refund reasons taken from a string-array resource. Tapping a
 * reason row checks only that row's box, reports its number and text to an optional
 * OnReasonSelectedListener, and closes the popup. A tap on the outside area closes it without
 * reporting. showAtLocation dims the host activity's window, and the nested WindowRestoreListener
 * restores full opacity on dismiss.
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
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RefundReasonPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * AspectJ static join point for the execution of onClick, filled in by ajc$preClinit during
     * class initialization.
     */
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
    /**
     * Optional. When it is null, choosing a reason still checks the box and closes the popup.
     */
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
     * reason is the 1-based number of the checked row, and text is that row's displayed text.
     */
    public interface OnReasonSelectedListener {
        void onReasonSelected(int reason, String text);
    }

    public RefundReasonPopupWindow(Activity context) {
        this(context, null);
        InstantFixClassMap.get(5305, 38684);
    }

    private RefundReasonPopupWindow(Activity context, AttributeSet attrs) {
        super(context, attrs);
        // mContext is set before initView, which inflates the layout and reads the reason strings
        // through it.
        InstantFixClassMap.get(5305, 38685);
        this.mContext = context;
        initView();
    }


    public static void __clinit__() {
        ajc$preClinit();
    }

    /**
     * A hook, if present, supplies the activity instead of mContext; WindowRestoreListener uses this to reach the
     * host window.
     */
    public static Activity getContext(RefundReasonPopupWindow popup) {
        IncrementalChange change = InstantFixClassMap.get(5305, 38691);
        return change != null ? (Activity) change._access$dispatch(38691, popup) : popup.mContext;
    }

    /**
     * Runs once, from the static initializer through __clinit__. When a change object exists, it
     * takes the call instead.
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


    /** Five reasons, each a row of check box and text; a tap on a row picks it and closes the popup. */
    private void initView() {
        View root = LayoutInflater.from(mContext).inflate(R.layout.popup_refund_reason, null);
        containerView = root.findViewById(R.id.reason_container);
        outsideView = root.findViewById(R.id.reason_outside);
        outsideView.setOnClickListener(this);
        checkReason1 = (CheckBox) root.findViewById(R.id.cb_reason1);
        checkReason2 = (CheckBox) root.findViewById(R.id.cb_reason2);
        checkReason3 = (CheckBox) root.findViewById(R.id.cb_reason3);
        checkReason4 = (CheckBox) root.findViewById(R.id.cb_reason4);
        checkReason5 = (CheckBox) root.findViewById(R.id.cb_reason5);
        reasonText1 = (TextView) root.findViewById(R.id.tv_reason1);
        reasonText2 = (TextView) root.findViewById(R.id.tv_reason2);
        reasonText3 = (TextView) root.findViewById(R.id.tv_reason3);
        reasonText4 = (TextView) root.findViewById(R.id.tv_reason4);
        reasonText5 = (TextView) root.findViewById(R.id.tv_reason5);
        // The array must hold at least five entries, because reasons[0] to reasons[4] are read by
        // index.
        String[] reasons = mContext.getResources().getStringArray(R.array.refund_reasons);
        TextView[] texts = {reasonText1, reasonText2, reasonText3, reasonText4, reasonText5};
        // The rows, not the check boxes, get this popup as click listener, so onClick matches
        // clicks by row id.
        int[] rows = {R.id.ll_reason1, R.id.ll_reason2, R.id.ll_reason3, R.id.ll_reason4, R.id.ll_reason5};
        for (int i = 0; i < texts.length; i++) {
            texts[i].setText(reasons[i]);
            root.findViewById(rows[i]).setOnClickListener(this);
        }
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new WindowRestoreListener(this));
    }

    public void setOnReasonSelectedListener(OnReasonSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Rows and boxes are in the same order, so index i in one matches index i in the other.
        int[] rows = {R.id.ll_reason1, R.id.ll_reason2, R.id.ll_reason3, R.id.ll_reason4, R.id.ll_reason5};
        CheckBox[] boxes = {checkReason1, checkReason2, checkReason3, checkReason4, checkReason5};
        int picked = -1;
        for (int i = 0; i < rows.length; i++) {
            if (v.getId() == rows[i]) {
                picked = i;
            }
        }
        if (picked >= 0) {
            // Exactly the picked box ends up checked and the others are cleared, so
            // checkedReasonNumber finds only that one. Tapping ll_reason3 gives picked 2, reason 3
            // and reasonText3's text.
            for (int i = 0; i < boxes.length; i++) {
                boxes[i].setChecked(i == picked);
            }
            if (listener != null) {
                listener.onReasonSelected(checkedReasonNumber(), checkedReasonText());
            }
        }
        // Runs on every click. On the outside area, picked stays -1, no box changes and nothing is
        // reported.
        dismiss();
    }

    /** Dims the screen behind; the dismiss listener lights it again. */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        // This changes the host activity's window, so everything behind the popup is dimmed.
        params.alpha = 0.5f;
        mContext.getWindow().setAttributes(params);
        super.showAtLocation(parent, gravity, x, y);
    }

    /** The text of the reason checked, "" when none is. */
    private String checkedReasonText() {
        int index = checkedReasonNumber();
        TextView[] texts = {reasonText1, reasonText2, reasonText3, reasonText4, reasonText5};
        // The number is 1-based, hence index - 1. For example, 3 reads reasonText3.
        return index > 0 ? texts[index - 1].getText().toString() : "";
    }

    /** The number (1 to 5) of the reason checked, -1 when none is. */
    private int checkedReasonNumber() {
        CheckBox[] boxes = {checkReason1, checkReason2, checkReason3, checkReason4, checkReason5};
        // The first checked box wins. After onClick only one box can be checked.
        for (int i = 0; i < boxes.length; i++) {
            if (boxes[i].isChecked()) {
                return i + 1;
            }
        }
        return -1;
    }

    /**
     * Sets the host activity window back to full opacity on dismiss. It reads the activity through
     * getContext.
     */
    public static class WindowRestoreListener implements PopupWindow.OnDismissListener {
        public final RefundReasonPopupWindow popup;

        public WindowRestoreListener(RefundReasonPopupWindow popupWindow) {
            InstantFixClassMap.get(5304, 38681);
            this.popup = popupWindow;
        }

        @Override
        public void onDismiss() {
            IncrementalChange change = InstantFixClassMap.get(5304, 38682);
            if (change != null) {
                change._access$dispatch(38682, this);
            } else {
                WindowManager.LayoutParams params = RefundReasonPopupWindow.getContext(this.popup).getWindow().getAttributes();
                params.alpha = 1.0f;
                RefundReasonPopupWindow.getContext(this.popup).getWindow().setAttributes(params);
            }
        }
    }
}
