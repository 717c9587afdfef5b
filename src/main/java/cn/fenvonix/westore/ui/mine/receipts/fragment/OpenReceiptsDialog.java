/*
 * Shows a dialog with an open button and a close image, both served by one caller-supplied
 * View.OnClickListener. onCreateView passes inflation through FragmentAspectj's around advice via
 * OpenReceiptsClosure, which calls back into inflateDialogView and initView. onStart then makes
 * the window background transparent and narrows the width. The listener may be set before or after
 * the view exists: setClickListener stores it for initView and also attaches it to any views
 * already found.
 */
package cn.fenvonix.westore.ui.mine.receipts.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.fenvonix.westore.R;

import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 开具电子小票
 */
public class OpenReceiptsDialog extends DialogFragment {

    /**
     * One listener receives clicks from both views, so it has to tell them apart by the View it is
     * passed.
     */
    public View.OnClickListener clickListener;
    public Button openButton;
    public ImageView closeImage;
    public View contentLayout;

    private void initView(View view) {
        openButton = (Button) view.findViewById(R.id.open_btn);
        closeImage = (ImageView) view.findViewById(R.id.close);
        // If no listener has been set yet, this passes null and the views stay unhandled until
        // setClickListener is called.
        openButton.setOnClickListener(clickListener);
        closeImage.setOnClickListener(clickListener);
        contentLayout = view.findViewById(R.id.content_layout);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateViewStaticPart, this, this, new Object[]{inflater, container, savedInstanceState});
            // The casts in OpenReceiptsClosure.run depend on this exact order.
            Object[] state = {this, inflater, container, savedInstanceState, joinPoint};
            // The view is built only when the advice proceeds through the closure; the advice's
            // return value becomes the fragment's view.
            return (View) FragmentAspectj.aspectOf().fragmentOnCreateViewMethod(new OpenReceiptsClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            // Passes any Throwable from the advice through unchanged, although onCreateView cannot
            // declare checked exceptions.
            throw rethrow(e);
        }
    }

    /**
     * Built once in the static block and shared by all instances.
     */
    public final static JoinPoint.StaticPart onCreateViewStaticPart;

    static {
        Factory factory = new Factory("OpenReceiptsDialog.java", OpenReceiptsDialog.class);
        onCreateViewStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "cn.fenvonix.westore.ui.mine.receipts.fragment.OpenReceiptsDialog",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 40);
    }

    public static final View inflateDialogView(OpenReceiptsDialog dialogFragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint jp) {
        // attachToRoot is false because the fragment framework attaches the returned view.
        View dialogView = inflater.inflate(R.layout.dialog_open_receipts, container, false);
        dialogFragment.initView(dialogView);
        return dialogView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skipped when the fragment is not shown as a dialog, because getDialog is then null.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // A transparent window background means only the layout's own drawing is visible
            // around the content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //设置宽高
            Rect rect = new Rect();
            DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // The width is the visible frame's right edge minus 66dp. For example, right = 1080px
            // at density 3.0 gives 1080 − 198 = 882px, and the height wraps the content.
            int dialogWidth = (int) (rect.right - (66 * metrics.density));//宽度为屏幕宽度减去左右的padding
            dialog.getWindow().setLayout(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        // The null checks cover calls made before onCreateView; in that case initView applies the
        // stored listener later.
        if (openButton != null) {
            openButton.setOnClickListener(clickListener);
        }
        if (closeImage != null) {
            closeImage.setOnClickListener(clickListener);
        }
    }

    // Rethrows a throwable from the advice call without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast does no runtime check, so the original Throwable is thrown as it is.
        throw (T) thrown;
    }

}
