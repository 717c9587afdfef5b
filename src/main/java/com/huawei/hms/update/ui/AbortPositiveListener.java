/*
 * Positive-button handler for AbortDialog that calls notifyCancel directly, so choosing abort
 * reaches the cancel listener, not the success listener.
 */
package com.huawei.hms.update.ui;

import android.content.DialogInterface;

/**
 * Listener for the Abort dialog.
 */
public class AbortPositiveListener implements DialogInterface.OnClickListener {

    public final AbortDialog dialog;

    public AbortPositiveListener(AbortDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.notifyCancel();
    }
}
