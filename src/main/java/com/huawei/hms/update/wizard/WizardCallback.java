package com.huawei.hms.update.wizard;

import java.io.File;

/** Status of the update wizard (codes as in UpdateWizard: 200 found, 201 downloading, 2 cancelled...) and its result. */
public interface WizardCallback {
    void onStatus(int status, int progress, int total);

    void onSuccess(File file);
}
