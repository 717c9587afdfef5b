package cn.fenvonix.westore.ui.views;

import android.view.WindowManager;
import android.widget.PopupWindow;

public class CouponRefundReasonPopupWindow$1 implements PopupWindow.OnDismissListener
{
    public final CouponRefundReasonPopupWindow popupWindow;
    
    public CouponRefundReasonPopupWindow$1(final CouponRefundReasonPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }
    
    @Override
    public void onDismiss() {
        // The same LayoutParams object is read, changed and written back. Setting alpha to 1.0
        // makes the host window fully opaque again when the popup is dismissed.
        final WindowManager.LayoutParams attributes = CouponRefundReasonPopupWindow.getContext(popupWindow).getWindow().getAttributes();
        attributes.alpha = 1.0f;
        CouponRefundReasonPopupWindow.getContext(popupWindow).getWindow().setAttributes(attributes);
    }
}
