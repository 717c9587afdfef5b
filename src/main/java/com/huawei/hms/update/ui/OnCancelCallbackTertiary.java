/*
 * Success listener that, on any dialog's success event, passes its UpdateWizard to
 * UpdateWizard.startDownload; the dialog argument is unused.
 */
package com.huawei.hms.update.ui;

import com.huawei.hms.update.ui.dialog.UpdateDialog;

public class OnCancelCallbackTertiary implements UpdateDialog.DialogSuccessListener {

    public final UpdateWizard updater;

    public OnCancelCallbackTertiary(UpdateWizard updater) {
        this.updater = updater;
    }

    @Override
    public void onSuccess(UpdateDialog updateDialog) {
        UpdateWizard.startDownload(updater);
    }
}
