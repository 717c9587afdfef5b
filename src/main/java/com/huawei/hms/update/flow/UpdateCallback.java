package com.huawei.hms.update.flow;

import com.huawei.hms.update.wizard.WizardCallback;

/** What the app hears from an update flow: its status and, at the end, the downloaded package. */
public interface UpdateCallback extends WizardCallback {
}
