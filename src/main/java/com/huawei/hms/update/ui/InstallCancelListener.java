package com.huawei.hms.update.ui;

import android.content.DialogInterface;

/**
 * A callback when 'Cancel' is selected to cancel foundation update.
 *
 */
public class InstallCancelListener implements DialogInterface.OnClickListener {
    public final InstallPromptDialog installDialog;

    public InstallCancelListener(InstallPromptDialog installDialog) {
        this.installDialog = installDialog;
    }

    /**
     * The button index is ignored. The negative button always cancels the owning prompt dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        installDialog.cancel();
    }
}
