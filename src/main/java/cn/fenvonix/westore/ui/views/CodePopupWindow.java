/*
 * Popup that renders text as a QR code image and dims the owning activity while it is visible. The
 * constructor inflates the layout and registers a CodePopupDismissListener. showAtLocation sets
 * the activity window alpha to 0.7, and the listener sets it back to 1 on dismiss. setCode can be
 * called before or after showing, and a tap on the layout root or outside the popup closes it.
 */
package cn.fenvonix.westore.ui.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.fenvonix.thbase.utils.QrCodeGenerator;
import cn.fenvonix.westore.R;

import com.google.zxing.WriterException;

/**
 * 展示码的弹窗
 */
public class CodePopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Owning activity; its window alpha is changed on show and read back by the dismiss listener.
     */
    public Activity mContext;
    public View contentView;
    public String codeText;
    public ImageView imageView;

    public CodePopupWindow(Activity context) {
        this(context, null);
    }

    private CodePopupWindow(Activity context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * Static accessor that lets CodePopupDismissListener reach the activity without a field of its
     * own.
     */
    public static Activity getActivity(CodePopupWindow popupWindow) {
        return popupWindow.mContext;
    }

    private void initView() {
        setupViews();
        //取消动画
        this.setAnimationStyle(0);
        // contentView is only non-null because setupViews has just inflated it.
        this.setContentView(contentView);
        //设置宽度
        this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置高度
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        this.setOnDismissListener(new CodePopupDismissListener(this));
        /*如果不设置背景色,则进来没法消失*/
        ColorDrawable dw = new ColorDrawable(0x7f000000);
        this.setBackgroundDrawable(dw);

        ColorDrawable cd = new ColorDrawable(0x77000000);
        // This call replaces the drawable set just above, so the background in effect is
        // 0x77000000.
        this.setBackgroundDrawable(cd);
    }

    /** Shows the code as a QR picture; each new code replaces the one shown. */
    public void setCode(String codeText) {
        this.codeText = codeText;
        try {
            // A null or empty string clears the image instead of being encoded, and an encoding
            // failure also clears it, so the previous code never stays visible after a new one is
            // set.
            imageView.setImageBitmap(TextUtils.isEmpty(codeText) ? null : new QrCodeGenerator().createQrCode(codeText));
        } catch (WriterException e) {
            imageView.setImageBitmap(null);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the inflated root has this popup as its click listener, so the id check limits
        // dismissal to taps on that root.
        if (i == R.id.view_code_root) {
            this.dismiss();

        }
    }

    private void setupViews() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_product_code, null);
        imageView = contentView.findViewById(R.id.image_code);
        // A tap on the dim root around the code closes the popup (onClick tests the root's id).
        contentView.setOnClickListener(CodePopupWindow.this);

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        //当弹出Popupwindow时，背景变半透明
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        // The dim only happens through this override; showing via showAsDropDown leaves the
        // activity undimmed, although dismiss still resets alpha to 1.
        params.alpha = 0.7f;
        mContext.getWindow().setAttributes(params);
    }

}
