/*
 * Adapts CommonDialog to confirm-dialog method names: every method here forwards to a CommonDialog
 * setter for the content, the ok button text, the ok click listener or the cancel click listener.
 */
package cn.fenvonix.thbase.ui;

import android.content.Context;
import android.view.View;

/**
 * Confirmation dialog: a title, a message and a confirm button, with an optional cancel button.
 */
public class ConfirmDialog extends CommonDialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    public void setMessage(int resId) {
        setContentRes(resId);
    }

    @Override
    public void setMessage(CharSequence message) {
        setContent(message);
    }

    public void setButtonText(int resId) {
        setOkTextRes(resId);
    }

    /**
     * setOnConfirmListener and setOnPositiveListener both call setOkClickListener, so either one
     * sets the ok button listener.
     */
    public void setOnConfirmListener(View.OnClickListener listener) {
        setOkClickListener(listener);
    }

    public void setOnPositiveListener(View.OnClickListener listener) {
        setOkClickListener(listener);
    }

    /**
     * The negative listener is set on CommonDialog's cancel button.
     */
    public void setOnNegativeListener(View.OnClickListener listener) {
        setCancelClickListener(listener);
    }
}
