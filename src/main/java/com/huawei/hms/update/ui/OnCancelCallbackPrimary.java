/*
 * Cancel listener that passes its UpdateWizard to UpdateWizard.startDownload, whatever dialog
 * fired it.
 */
package com.huawei.hms.update.ui;

import com.huawei.hms.update.ui.dialog.UpdateDialog;

public class OnCancelCallbackPrimary implements UpdateDialog.DialogCancelListener {

    public final UpdateWizard updater;

    public OnCancelCallbackPrimary(UpdateWizard updater) {
        this.updater = updater;
    }

    @Override
    public void onCancel(UpdateDialog updateDialog) {
        UpdateWizard.startDownload(updater);
    }
}
