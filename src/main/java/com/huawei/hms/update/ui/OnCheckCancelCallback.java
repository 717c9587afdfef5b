package com.huawei.hms.update.ui;

import com.huawei.hms.update.ui.dialog.UpdateDialog;

/** Cancelling the check dialog stops the check and reports status 2 (cancelled). */
public class OnCheckCancelCallback implements UpdateDialog.DialogSuccessListener {
    public final UpdateWizard updater;

    public OnCheckCancelCallback(UpdateWizard updater) {
        this.updater = updater;
    }

    @Override
    public void onSuccess(UpdateDialog dialog) {
        UpdateWizard.getUpdateManager(updater).cancel();
        UpdateWizard.notifyCallback(updater, 2, 0, 0);
    }
}
