package com.huawei.hms.update.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.huawei.hms.sdk.R;

/**
 * Confirm dialog instance.
 */
public class ConfirmDialog extends BaseDialog {

    /**
     * This is set in createDialog during the super constructor. Giving this field an initializer
     * would reset it to null afterwards.
     */
    public AlertDialog alertDialog;

    /**
     * Construct confirmation dialog at given context.
     *
     * @param context Context for the dialog to work.
     */
    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    public Dialog createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // The only button. It reports through the cancel listener.
        builder.setPositiveButton(R.string.hms_confirm, new ConfirmClickListener(this));

        // Remember the dialog.
        alertDialog = builder.create();
        return alertDialog;
    }

    @Override
    public void setMessage(CharSequence msg) {
        if (alertDialog != null) {
            alertDialog.setMessage(msg);
        }
    }
}
