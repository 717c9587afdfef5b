/*
 * Negative-button handler for AbortDialog; cancelling raises the cancel event, which
 * BaseCancelListener turns into notifyComplete and the success listener.
 */
package com.huawei.hms.update.ui;

import android.content.DialogInterface;

/**
 * Listener for the Abort dialog.
 */
public class AbortNegativeListener implements DialogInterface.OnClickListener {

    public final AbortDialog dialog;

    public AbortNegativeListener(AbortDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.cancel();
    }
}
