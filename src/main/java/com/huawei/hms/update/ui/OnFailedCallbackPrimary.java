/*
 * Success listener that reports through UpdateWizard.notifyCallback with the fixed values 2, 0 and
 * 0, whatever dialog fired it.
 */
package com.huawei.hms.update.ui;

import com.huawei.hms.update.ui.dialog.UpdateDialog;

public class OnFailedCallbackPrimary implements UpdateDialog.DialogSuccessListener {

    public final UpdateWizard updater;

    public OnFailedCallbackPrimary(UpdateWizard updater) {
        this.updater = updater;
    }

    @Override
    public void onSuccess(UpdateDialog updateDialog) {
        UpdateWizard.notifyCallback(updater, 2, 0, 0);
    }
}
