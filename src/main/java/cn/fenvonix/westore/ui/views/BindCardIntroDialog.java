/*
 * Full-screen dialog on a transparent background that only closes when its root view is tapped.
 * The tap dismisses the dialog and then runs the confirm callback, if one is set. The callback is
 * read at tap time, so setConfirmCallback works whether it is called before or after the dialog is
 * shown.
 */
package cn.fenvonix.westore.ui.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.fenvonix.westore.R;

public class BindCardIntroDialog extends Dialog implements View.OnClickListener {
    public interface BindCardCallback {
        public void onClick();
    }

    public View rootView;
    public BindCardCallback confirmCallback;

    public BindCardIntroDialog(Activity context) {
        super(context);
        // requestWindowFeature must run before any content is set, or Android throws when the
        // window is built.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setContentView(R.layout.dialog_bindcard_intr);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        // Together with setCanceledOnTouchOutside(false) below, this makes the back key and
        // outside touches ignored, so within this class the root tap is the only way to close the
        // dialog.
        setCancelable(false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        // Color 0 is fully transparent, which removes the default dialog frame so the MATCH_PARENT
        // layout covers the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCanceledOnTouchOutside(false);
        rootView = findViewById(R.id.bind_card_root);
        rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback runs, so the callback runs after dismissal
        // has begun.
        dismiss();
        if (this.confirmCallback != null) {
            this.confirmCallback.onClick();
        }
    }

    public void setConfirmCallback(BindCardCallback callback) {
        this.confirmCallback = callback;
    }
}
