/*
 * Negative-button handler for RetryDialog; cancelling raises the cancel event, which
 * BaseCancelListener turns into notifyComplete and the success listener.
 */
package com.huawei.hms.update.ui;

import android.content.DialogInterface;

/**
 * Listener for the Retry dialog.
 */
public class RetryCancelListener implements DialogInterface.OnClickListener {

    public final RetryDialog dialog;

    public RetryCancelListener(RetryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.cancel();
    }
}
