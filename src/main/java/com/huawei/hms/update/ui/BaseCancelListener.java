package com.huawei.hms.update.ui;

import android.content.DialogInterface;

/**
 * Forwards the dialog's cancel event to the base dialog.
 */
public class BaseCancelListener implements DialogInterface.OnCancelListener {

    public final BaseDialog dialog;

    public BaseCancelListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A dialog cancel is reported as completion, not to the cancel listener.
        this.dialog.notifyComplete();
    }
}
