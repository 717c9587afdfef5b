/*
 * Confirm-button handler for ConfirmDialog; it calls notifyCancel directly, so confirming reaches
 * the cancel listener, not the success listener.
 */
package com.huawei.hms.update.ui;

import android.content.DialogInterface;

/**
 * Listener for the Confirm dialog.
 */
public class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final ConfirmDialog dialog;

    public ConfirmClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.notifyCancel();
    }
}
