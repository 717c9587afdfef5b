/*
 * Shows a fixed prompt asking whether to remove a goods item from the cart, with confirm and
 * cancel texts whose click handlers come from the host. The host must call setConfirmListener and
 * setCancelListener before the view is created, because onCreateView copies the stored listeners
 * onto the texts only once. onCreateView inflates the layout, finds the views, attaches the
 * listeners and sets the prompt, in that order. onStart then sizes and centers the dialog window
 * each time the fragment starts.
 */
package cn.fenvonix.westore.ui.home.casher.trolley.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import org.aspectj.lang.JoinPoint;

/**
 * 是否移除商品弹窗
 */

public class RemoveGoodsDialogFragment extends DialogFragment {

    public TextView confirmText;

    public TextView cancelText;

    public TextView titleText;

    /**
     * Attached to the texts as given; the dialog adds no dismiss of its own, so a listener must
     * dismiss it if that is wanted.
     */
    public View.OnClickListener confirmListener;

    public View.OnClickListener cancelListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.fragment_dialog_style);

    }

    /**
     * onCreateView as the aspect runtime's closure runs it.
     */
    public static View buildContentView(RemoveGoodsDialogFragment fragment, LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState, JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialogfragment_remove_goods, container, false);
        initView(rootView);
        // Must run after initView, since it needs confirmText and cancelText already found.
        setListener();
        initData();
        return rootView;
    }


    private void initView(View rootView) {
        confirmText = (TextView) rootView.findViewById(R.id.tv_confirm);
        cancelText = (TextView) rootView.findViewById(R.id.tv_cancel);
        titleText = (TextView) rootView.findViewById(R.id.tv_content);
    }

    private void setListener() {
        confirmText.setOnClickListener(confirmListener);
        cancelText.setOnClickListener(cancelListener);
    }

    private void initData() {
        titleText.setText("确定将该商品从购物车中移除吗");
    }

    /**
     * Takes effect only if called before onCreateView, because the view keeps the listener it got
     * then.
     */
    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;

        /**
         * 如果屏幕宽度不小于720 px，则用300dp，否则用250dp
         */
        int layoutWidth;
        int layoutHeight;

        // For example 1080 px at density 3.0 gives a 900 by 420 px window, and 480 px at density
        // 1.5 gives 375 by 180 px.
        if (dm.widthPixels >= 720) {
            layoutWidth = (int) (300 * density);
            layoutHeight = (int) (140 * density);
        } else {
            layoutWidth = (int) (250 * density);
            layoutHeight = (int) (120 * density);
        }

        Dialog dialog = this.getDialog();
        Window window = dialog.getWindow();

        // A fully transparent background, so only the inflated layout is drawn and not the
        // window's default background.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams params = window.getAttributes();

        params.width = layoutWidth;
        params.height = layoutHeight;

        // Size is re-applied on every onStart, so the window keeps these values after the dialog
        // is shown again.
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }
}
