/*
 * Success listener that calls UpdateWizard.notifyCallback with the fixed values 2, 0 and 0 when
 * its dialog reports success.
 */
package com.huawei.hms.update.ui;

import com.huawei.hms.update.ui.dialog.UpdateDialog;

public class OnFailedCallbackSecondary implements UpdateDialog.DialogSuccessListener {

    public final UpdateWizard updater;

    public OnFailedCallbackSecondary(UpdateWizard updater) {
        this.updater = updater;
    }

    @Override
    public void onSuccess(UpdateDialog updateDialog) {
        UpdateWizard.notifyCallback(updater, 2, 0, 0);
    }
}
