/*
 * Shows a bottom popup holding up to three wheels plus cancel and OK buttons, and forwards button
 * taps to an OnPopupClickListener. While it is shown, the host activity's window is dimmed to the
 * configured alpha, and the dismiss listener restores it to full opacity. Callers must set the
 * wheel count before using the wheel getters, because those getters return null for any wheel
 * beyond the count. Call setAlpha before showAtLocation, since the alpha is read only when the
 * popup is shown.
 */
package cn.fenvonix.westore.ui.views.wheelview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.FloatRange;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.fenvonix.westore.R;

public class WheelViewPopupWindow extends PopupWindow implements View.OnClickListener {

    public WheelView parentWheel;
    public WheelView childWheel;
    public WheelView grandchildWheel;
    /**
     * Window alpha applied to the host activity while the popup is shown. The default 0.3 dims the
     * content behind the popup.
     */
    public float alpha = 0.3F;

    public Activity activity;
    public View cancelButton;
    public OnPopupClickListener listener;
    public View okButton;
    /**
     * Number of wheels in use. It is 0 until setWheelCount is called, so every wheel getter
     * returns null until then.
     */
    public int wheelCount;


    public WheelViewPopupWindow(Activity context, OnPopupClickListener listener) {
        this(context, null, listener);
    }

    public WheelViewPopupWindow(Activity context, AttributeSet attrs, OnPopupClickListener listener) {
        super(context, attrs);

        this.activity = context;
        this.listener=listener;

        initView();
    }

    private void initView() {
        //设置contentView
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_window_for_wheelview, null);

        parentWheel = (WheelView) contentView.findViewById(R.id.parent);
        childWheel = (WheelView) contentView.findViewById(R.id.child);
        grandchildWheel = (WheelView) contentView.findViewById(R.id.grandchild);
        cancelButton = contentView.findViewById(R.id.cancel);
        okButton = contentView.findViewById(R.id.ok);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);


        // A fully transparent color drawable, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x0));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        // Touches outside the popup do not dismiss it. Only the buttons or code can close it.
        setOutsideTouchable(false);
        setContentView(contentView);
        setAnimationStyle(R.style.PopupDownAnimation);
        // Undoes the dimming from showAtLocation by setting the activity window back to alpha 1.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity(WheelViewPopupWindow.this).getWindow().getAttributes();
                lp.alpha = 1F;
                getActivity(WheelViewPopupWindow.this).getWindow().setAttributes(lp);
            }
        });

    }


    public WheelView getParentWheel() {
        return wheelCount >= 1 ? parentWheel : null;
    }

    public WheelView getChildWheel() {
        return wheelCount >= 2 ? childWheel : null;
    }

    public WheelView getGrandchildWheel() {
        return wheelCount >= 3 ? grandchildWheel : null;
    }

    /**
     * The raw value is stored for the getters, so 5 still makes all three getters non-null, while
     * the loop is clamped to the three wheels. For example, 2 makes the parent and child wheels
     * visible. This method only sets wheels to VISIBLE and never hides any.
     */
    public void setWheelCount(int wheelCount) {
        this.wheelCount = wheelCount;
        View[] wheels = new View[]{parentWheel, childWheel, grandchildWheel};
        wheelCount = wheelCount >= wheels.length ? wheels.length : wheelCount;
        for (int i = 0; i < wheelCount; i++) {
            wheels[i].setVisibility(View.VISIBLE);
        }
    }


    public void setAlpha(@FloatRange(from = 0F, to = 1F) float alpha) {
        this.alpha = alpha;
    }

    /**
     * Static access to the owning activity, used by the dismiss listener.
     */
    public static Activity getActivity(WheelViewPopupWindow popupWindow) {
        return popupWindow.activity;
    }

    @Override
    public void onClick(View v) {

        if (cancelButton == v) {
            if (listener != null) {
                listener.onCancelClick();
            }
        }else if (okButton == v){
            if (listener != null) {
                listener.onOkClick();
            }
        }

    }


    public interface OnPopupClickListener{
        void onOkClick();
        void onCancelClick();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Shows the popup first, then dims the activity window using the alpha value current at
        // this moment.
        super.showAtLocation(parent, gravity, x, y);
        // 设置背景颜色
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
