/*
 * Shows a dialog with a location line and cancel and switch buttons whose click handling comes
 * wholly from the caller. The caller sets the location text and both listeners before the view is
 * created, since onCreateView applies them once. onStart then sizes the window from the activity's
 * visible frame.
 */
package cn.fenvonix.westore.ui.home.casher.trolley.fragment;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import org.aspectj.lang.JoinPoint;

public class SwitchMallDialogFragment extends DialogFragment {
    public TextView titleView, locationView, tipView, cancelButton, switchButton;

    /**
     * Applied only in initData, so changing it after the view is built does not update
     * locationView.
     */
    public CharSequence locationText;

    public View.OnClickListener cancelListener, switchListener;


    public SwitchMallDialogFragment() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    /**
     * onCreateView as the aspect runtime's closure runs it.
     */
    public static View createView(SwitchMallDialogFragment fragment, LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState, JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialogfragment_switch_mall, container, false);
        //initview
        initView(view);
        // Must follow initView, which finds the buttons it sets.
        setListener();
        initData();
        return view;
    }

    private void initData() {
        locationView.setText(locationText);
    }

    private void initView(View view) {
        titleView = (TextView) view.findViewById(R.id.switch_tv1);
        locationView = (TextView) view.findViewById(R.id.switch_location);
        tipView = (TextView) view.findViewById(R.id.switch_tv2);
        cancelButton = (TextView) view.findViewById(R.id.cancel_btn);
        switchButton = (TextView) view.findViewById(R.id.switch_btn);
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        // A listener that was never set leaves null here, and that button runs no handler.
        cancelButton.setOnClickListener(cancelListener);
        switchButton.setOnClickListener(switchListener);
    }

    /**
     * 设置位置文本
     */
    public void setLocationText(CharSequence text) {
        this.locationText = text;
    }

    /**
     * 设置取消监听器
     */
    public void setCancelListener(View.OnClickListener listener) {
        // Null is ignored, so an earlier listener stays in place.
        if (listener != null) {
            this.cancelListener = listener;
        }
    }

    /**
     * 设置切换门店监听器
     */
    public void setSwitchListener(View.OnClickListener listener) {
        // Null is ignored, so an earlier listener stays in place.
        if (listener != null) {
            this.switchListener = listener;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置弹出dialog的窗口的宽度
        Dialog dialog = getDialog();
        if (dialog != null) {
            Rect rect = new Rect();
            View v = getActivity().getWindow().getDecorView();
            v.getWindowVisibleDisplayFrame(rect);
            // Uses the visible frame's right edge minus 36 dp. Example: right 1080 at density 3
            // gives 1080 - 108 = 972 px.
            int width = (int) (rect.right - 36 * getActivity().getResources().getDisplayMetrics().density);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
