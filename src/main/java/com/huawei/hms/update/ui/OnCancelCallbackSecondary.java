/*
 * Cancel listener that ignores the dialog and reports through UpdateWizard.notifyCallback with the
 * fixed values 2, 0 and 0.
 */
package com.huawei.hms.update.ui;

import com.huawei.hms.update.ui.dialog.UpdateDialog;

public class OnCancelCallbackSecondary implements UpdateDialog.DialogCancelListener {

    public final UpdateWizard updater;

    public OnCancelCallbackSecondary(UpdateWizard updater) {
        this.updater = updater;
    }

    @Override
    public void onCancel(UpdateDialog updateDialog) {
        UpdateWizard.notifyCallback(updater, 2, 0, 0);
    }
}
