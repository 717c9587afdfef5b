/*
 * Retry-button handler for RetryDialog that calls notifyCancel directly, so retrying is reported
 * to the dialog's cancel listener.
 */
package com.huawei.hms.update.ui;

import android.content.DialogInterface;

/**
 * Listener for the Retry dialog.
 */
public class RetryClickListener implements DialogInterface.OnClickListener {

    public final RetryDialog dialog;

    public RetryClickListener(RetryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.notifyCancel();
    }
}
