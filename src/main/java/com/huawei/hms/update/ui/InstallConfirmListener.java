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
     * The button index is ignored. Confirmation is forwarded to the prompt dialog that owns this
     * listener.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        installDialog.notifyComplete();
    }
}
