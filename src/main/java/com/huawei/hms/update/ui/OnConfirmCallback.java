package com.huawei.hms.update.ui;

import com.huawei.hms.update.ui.dialog.UpdateDialog;

/** Confirming the install prompt starts the check for the package (with its checking dialog). */
public class OnConfirmCallback implements UpdateDialog.DialogCancelListener {
    public final UpdateWizard updater;

    public OnConfirmCallback(UpdateWizard updater) {
        this.updater = updater;
    }

    @Override
    public void onCancel(UpdateDialog dialog) {
        UpdateWizard.showCheckDialog(updater);
        UpdateWizard.getUpdateManager(updater).checkUpdate(updater);
    }
}
