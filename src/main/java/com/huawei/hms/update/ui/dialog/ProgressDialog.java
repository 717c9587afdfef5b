package com.huawei.hms.update.ui.dialog;

/** The download dialog: shows how much of the package has arrived. */
public interface ProgressDialog extends UpdateDialog {
    void updateProgress(int progress, int total);
}
