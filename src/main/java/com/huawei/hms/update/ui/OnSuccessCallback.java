package com.huawei.hms.update.ui;

import com.huawei.hms.update.ui.dialog.UpdateDialog;

public class OnSuccessCallback implements UpdateDialog.DialogSuccessListener {

    public final UpdateWizard updater;

    public OnSuccessCallback(UpdateWizard updater) {
        this.updater = updater;
    }

    @Override
    public void onSuccess(UpdateDialog updateDialog) {
        // Order: mark the download started, stop the manager's download, close the download dialog, then
        // show the failure prompt.
        UpdateWizard.setDownloadStarted(updater, true);
        UpdateWizard.getUpdateManager(updater).cancel();
        UpdateWizard.dismissDownloadDialog(updater);
        UpdateWizard.showFailurePrompt(updater);
    }
}
