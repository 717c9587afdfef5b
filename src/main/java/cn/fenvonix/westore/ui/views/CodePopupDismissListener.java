/*
 * Restores the host activity's window to full opacity when a CodePopupWindow closes, undoing the
 * 0.7 alpha set by CodePopupWindow.showAtLocation, whatever route closed the popup.
 */
package cn.fenvonix.westore.ui.views;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CodePopupDismissListener implements PopupWindow.OnDismissListener {
    public final CodePopupWindow popupWindow;

    public CodePopupDismissListener(CodePopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onDismiss() {
        //在dismiss中恢复透明度
        Activity activity = CodePopupWindow.getActivity(popupWindow);
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1f;
        activity.getWindow().setAttributes(params);
    }

}
