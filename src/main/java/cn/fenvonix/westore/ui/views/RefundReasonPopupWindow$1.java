package cn.fenvonix.westore.ui.views;

import android.view.WindowManager;
import android.widget.PopupWindow;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class RefundReasonPopupWindow$1 implements PopupWindow.OnDismissListener {
    public final RefundReasonPopupWindow popup;

    public RefundReasonPopupWindow$1(RefundReasonPopupWindow popupWindow) {
        InstantFixClassMap.get(5304, 38681);
        this.popup = popupWindow;
    }

    @Override
    public void onDismiss() {
        // The hook is checked first; only when it is null is the host window restored.
        IncrementalChange change = InstantFixClassMap.get(5304, 38682);
        if (change != null) {
            change._access$dispatch(38682, this);
        } else {
            // Sets the host activity's window back to fully opaque, whatever alpha it had while
            // the popup showed.
            WindowManager.LayoutParams params = RefundReasonPopupWindow.getContext(this.popup).getWindow().getAttributes();
            params.alpha = 1.0f;
            RefundReasonPopupWindow.getContext(this.popup).getWindow().setAttributes(params);
        }
    }
}
