package com.huawei.hms.update.ui;

import android.content.DialogInterface;

/**
 * A callback when 'UPDATE' is selected to update a foundation kit.
 *
 */
public class InstallConfirmListener implements DialogInterface.OnClickListener {
    public final InstallPromptDialog installDialog;

    public InstallConfirmListener(InstallPromptDialog installDialog) {
        this.installDialog = installDialog;
    }

    /**
     * The button index is ignored. Like Retry, Abort and Confirm, the choice reaches the dialog's cancel
     * listener; cancelling the dialog (its Cancel button, Back) reaches the success listener.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        installDialog.notifyCancel();
    }
}
